// Stand-in for OkHttp internals (okhttp3.MediaType with its parameters, which OkHttp keeps private).
package okhttpinternal;

/**
 * A media type: its parameters as name, value, name, value...
 */
public class MediaType {
    public String[] parameterNamesAndValues = new String[0];
}
