// Stand-in for Crashlytics internals (the holder of its controller).
package I3;

/**
 * Holds the crash reporting controller (f).
 */
public class o_2 {
    public Object f;
}
