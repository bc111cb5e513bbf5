// Stand-in for Glide internals (ExceptionPassthroughInputStream).
package f1;

/**
 * An input stream that keeps the IOException it met (e).
 */
public class e_2 {
    public java.io.IOException e;
}
