// Stand-in for Crashlytics internals (its crash reporting controller).
package I3;

/**
 * The crash reporting controller: m is the task of unsent reports, q the source told once they are handled.
 */
public class r_2 {
    public K2.p m = new K2.p();
    public K2.i q = new K2.i();
    public boolean started;

    /** Marks the controller started. */
    public static void b(r_2 controller) {
        controller.started = true;
    }
}
