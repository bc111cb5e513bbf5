// Stand-in for Kotlin standard library internals (kotlin.text toIntOrNull).
package a5;

/**
 * String parsing: u gives the int a string holds, or null.
 */
public final class o_2 {
    public static Integer u(String s) {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
