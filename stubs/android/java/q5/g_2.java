// Stand-in for OkHttp internals (Exchange).
package q5;

/**
 * The exchange of one HTTP request and response: c() gives its streams for a web socket, a(...) ends its body.
 */
public class g_2 {
    public n_2 streams;

    public n_2 c() throws java.io.IOException {
        return this.streams;
    }

    public void a(boolean responseDone, boolean requestDone, java.io.IOException e) {
    }
}
