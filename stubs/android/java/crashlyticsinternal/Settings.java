// Stand-in for Crashlytics internals (its settings).
package crashlyticsinternal;

/**
 * The app settings read at startup.
 */
public class Settings {
}
