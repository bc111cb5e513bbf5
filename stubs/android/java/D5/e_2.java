// Stand-in for Retrofit internals (retrofit2.Call).
package D5;

/**
 * A call to a service method.
 */
public interface e_2 {
}
