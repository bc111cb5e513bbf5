package a5;

/**
 * String tests: O tells whether a string starts with a prefix.
 */
public final class h_2 {
    public static boolean O(String s, String prefix) {
        return s.startsWith(prefix);
    }
}
