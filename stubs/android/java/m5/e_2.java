// Stand-in for OkHttp internals (okhttp3.Callback).
package m5;

/**
 * Told when an HTTP call fails (f) or gets its response (j).
 */
public interface e_2 {
    void f(q5.m_2 call, java.io.IOException exception);

    void j(q5.m_2 call, z_2 response);
}
