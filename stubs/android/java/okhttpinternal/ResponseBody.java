// Stand-in for OkHttp internals (okhttp3.ResponseBody with its cached reader, which OkHttp keeps private).
package okhttpinternal;

/**
 * A response body: its source, content type and the reader cached on it.
 */
public class ResponseBody implements java.io.Closeable {
    public okhttp3.ResponseBody.BomAwareReader reader;
    public okio.BufferedSource source;
    public MediaType contentType;

    public okio.BufferedSource source() {
        return this.source;
    }

    public MediaType contentType() {
        return this.contentType;
    }

    @Override
    public void close() {
    }
}
