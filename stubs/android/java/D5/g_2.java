// Stand-in for Retrofit internals (retrofit2.CallAdapter).
package D5;

/**
 * A call adapter: the response type it adapts and adapt(call).
 */
public interface g_2 {
    java.lang.reflect.Type responseType();

    Object adapt(e_2 call);
}
