// Stand-in for Gson internals (JsonIOException).
package n4;

/**
 * A JSON input failure.
 */
public class n_2 extends RuntimeException {
    public n_2(String message) {
        super(message);
    }
}
