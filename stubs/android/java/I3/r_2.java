// Stand-in for Crashlytics internals (its crash reporting controller).
package I3;

/**
 * The crash reporting controller: m is the task of unsent reports, q the source told once they are handled.
 */
public class r_2 {
    public com.google.android.gms.tasks.Task m = new com.google.android.gms.tasks.TaskCompletionSource().getTask();
    public com.google.android.gms.tasks.TaskCompletionSource q = new com.google.android.gms.tasks.TaskCompletionSource();
    public boolean started;

    /** Marks the controller started. */
    public static void b(r_2 controller) {
        controller.started = true;
    }
}
