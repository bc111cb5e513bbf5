// Stand-in for Play services basement internals (Preconditions).
package x2;

/**
 * Preconditions: f fails on null.
 */
public final class l_2 {
    public static Object f(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
