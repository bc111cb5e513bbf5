package util;

/**
 * R8 enum-unboxing helpers for a response-code enum stored as an int (1, 2, ...; 0 is null): the
 * enum's equals and hashCode on the unboxed value.
 */
public final class ResponseCodes {
    public static boolean sameCode(int code, int other) {
        return code == other;
    }

    public static int hashOf(int code) {
        return code;
    }
}
