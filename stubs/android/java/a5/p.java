// Stand-in for Kotlin standard library internals (kotlin.text string equals).
package a5;

/**
 * String tests: v compares two strings ignoring case.
 */
public final class p {
    public static boolean v(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
