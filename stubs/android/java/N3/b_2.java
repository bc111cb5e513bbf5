// Stand-in for OkHttp internals (okhttp3.Request).
package N3;

/**
 * An HTTP request: b is its URL.
 */
public class b_2 {
    public Object b;
}
