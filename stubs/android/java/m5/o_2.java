// Stand-in for OkHttp internals (okhttp3.HttpUrl).
package m5;

/**
 * An HTTP URL.
 */
public class o_2 {
    public String url = "";

    /** The URL without its user info, path and query, for logs. */
    public String g() {
        return this.url;
    }
}
