// Stand-in for OkHttp internals (its internal Util helpers).
package n5;

/**
 * Header parsing helpers: delimiter offsets (e, c), trimmed substrings (p).
 */
public final class f_2 {
    /** The first index of the delimiter from start, or the end of the string (mask 4: default end). */
    public static int e(String s, char delimiter, int start, int end, int mask) {
        return c(s, delimiter, start, (mask & 4) != 0 ? s.length() : end);
    }

    /** The first index of the delimiter in [start, end), or end. */
    public static int c(String s, char delimiter, int start, int end) {
        for (int i = start; i < end; i++) {
            if (s.charAt(i) == delimiter) {
                return i;
            }
        }
        return end;
    }

    /** The substring [start, end) without surrounding whitespace. */
    public static String p(int start, int end, String s) {
        return s.substring(start, end).trim();
    }
}
