package a5;

/**
 * String tests: O tells whether a string starts with a prefix, C whether it contains another;
 * R takes the first n characters (all of a shorter string), as kotlin.text.StringsKt does.
 */
public final class h_2 {
    public static boolean O(String s, String prefix) {
        return s.startsWith(prefix);
    }

    public static boolean C(CharSequence s, CharSequence other) {
        return kotlin.text.StringsKt.contains(s, other, false);
    }

    public static String R(int n, String s) {
        return kotlin.text.StringsKt.take(s, n);
    }
}
