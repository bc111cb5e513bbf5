// Stand-in for OkHttp internals (okhttp3.Response).
package m5;

/**
 * An HTTP response: z is its exchange, n its headers.
 */
public class z_2 implements java.io.Closeable {
    public q5.g_2 z;
    public m_2 n;

    @Override
    public void close() {
    }
}
