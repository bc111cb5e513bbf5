// Stand-in for Kotlin standard library internals (kotlin.text.Charsets).
package a5;

/**
 * Charsets: a is UTF-8.
 */
public final class a_2 {
    public static final java.nio.charset.Charset a = java.nio.charset.StandardCharsets.UTF_8;
}
