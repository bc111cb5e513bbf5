// Stand-in for OkHttp internals (okhttp3.ResponseBody).
package m5;

/**
 * A response body: its source, content type and the reader cached on it (b).
 */
public class B_2 implements java.io.Closeable {
    public okhttp3.ResponseBody.BomAwareReader b;
    public okio.BufferedSource source;
    public q_2 contentType;

    public okio.BufferedSource g() {
        return this.source;
    }

    public q_2 c() {
        return this.contentType;
    }

    @Override
    public void close() {
    }
}
