// Stand-in for AndroidX collection internals (ArrayMap).
package s;

/**
 * A small map from keys to values.
 */
public class e_2 extends java.util.HashMap {
}
