package enums;

/**
 * Constants held as the ints 1 to count (0 stands for null): values(count) gives that array.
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
