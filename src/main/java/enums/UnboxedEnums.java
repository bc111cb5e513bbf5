package enums;

/**
 * R8 enum-unboxing helper: an unboxed enum's constants are the ints 1 to count (0 stands for
 * null), so values(count) gives that array.
 */
public final class UnboxedEnums {
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
