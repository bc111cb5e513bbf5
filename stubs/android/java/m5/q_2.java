// Stand-in for OkHttp internals (okhttp3.MediaType).
package m5;

/**
 * A media type: c holds its parameters as name, value, name, value...
 */
public class q_2 {
    public String[] c = new String[0];
}
