// Stand-in for Crashlytics internals (the holder of its controller).
package crashlyticsinternal;

/**
 * Holds the holder of the crash reporting controller.
 */
public class ControllerProvider {
    public Object holder;
}
