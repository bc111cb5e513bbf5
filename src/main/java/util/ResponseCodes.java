package util;

/**
 * Equality and hash code of a response code held as an int (1, 2, ...; 0 is null).
 */
public final class ResponseCodes {
    public static boolean sameCode(int code, int other) {
        return code == other;
    }

    public static int hashOf(int code) {
        return code;
    }
}
