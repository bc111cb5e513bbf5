// Stand-in for Sentry internals (io.sentry.util.Objects).
package K3;

/**
 * Preconditions: q fails on null with the message.
 */
public final class p0_2 {
    public static Object q(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}
