// Stand-in for Crashlytics internals (the holder of its controller).
package I3;

/**
 * Holds the holder of the crash reporting controller.
 */
public class ControllerProvider {
    public Object holder;
}
