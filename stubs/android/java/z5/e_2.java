// Stand-in for OkHttp internals (RealWebSocket).
package z5;

/**
 * A web socket being connected: its listener (a), extensions (d), queue (o).
 */
public class e_2 {
    public Listener a;
    public f_2 d;
    public final java.util.ArrayDeque o = new java.util.ArrayDeque();

    /** Told when the socket opens. */
    public interface Listener {
        void z(e_2 webSocket, m5.z_2 response);
    }

    /** Checks that the response accepts the upgrade. */
    public void a(m5.z_2 response, q5.g_2 exchange) throws java.io.IOException {
    }

    /** Fails the socket with the exception. */
    public void c(Exception e, m5.z_2 response) {
    }

    /** Starts reading and writing on the streams. */
    public void d(String name, q5.n_2 streams) throws java.io.IOException {
    }

    /** Reads messages until the socket closes. */
    public void e() throws java.io.IOException {
    }

    /** Closes the socket with a code and reason. */
    public boolean b(int code, String reason) {
        return true;
    }
}
