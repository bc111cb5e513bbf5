// Stand-in for Retrofit internals (retrofit2.Converter).
package D5;

/**
 * A converter of a response body to a value.
 */
public interface n_2 {
    Object e(Object value);
}
