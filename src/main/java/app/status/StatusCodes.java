package app.status;

/**
 * The installation registration status held as an int 1 to 5 (0 is null): name(status) gives its
 * name, values(count) the ints 1 to count.
 */
public final class StatusCodes {
    private static final String[] NAMES = {"ATTEMPT_MIGRATION", "NOT_GENERATED", "UNREGISTERED", "REGISTERED", "REGISTER_ERROR"};

    public static String name(int status) {
        return NAMES[status - 1];
    }

    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
