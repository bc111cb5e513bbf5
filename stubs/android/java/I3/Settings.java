// Stand-in for Crashlytics internals (its settings).
package I3;

/**
 * The app settings read at startup.
 */
public class Settings {
}
