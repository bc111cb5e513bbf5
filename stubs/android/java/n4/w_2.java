// Stand-in for Gson internals (TypeAdapter).
package n4;

/**
 * Reads one value from a JSON reader.
 */
public interface w_2 {
    Object a(u4.b_2 reader);
}
