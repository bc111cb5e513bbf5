// Stand-in for OkHttp internals (its internal Util: the client's name).
package n5;

/**
 * The HTTP client's name (c).
 */
public final class h_2 {
    public static final String c = "okhttp";
}
