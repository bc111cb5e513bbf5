package strings;

/** Joins the given parts into one string, in order (the intro screens' HTML texts). */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static String format(String... parts) {
        return String.join("", parts);
    }
}
