// Stand-in for Crashlytics internals (its crash reporting controller).
package crashlyticsinternal;

/**
 * The crash reporting controller: the task of unsent reports, and the source told once they are handled.
 */
public class CrashReportController {
    public com.google.android.gms.tasks.Task unsentReports = new com.google.android.gms.tasks.TaskCompletionSource().getTask();
    public com.google.android.gms.tasks.TaskCompletionSource unsentReportsHandled = new com.google.android.gms.tasks.TaskCompletionSource();
    public boolean started;

    /** Marks the controller started. */
    public static void markStarted(CrashReportController controller) {
        controller.started = true;
    }
}
