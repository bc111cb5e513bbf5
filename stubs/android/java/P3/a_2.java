// Stand-in for Crashlytics internals (its settings).
package P3;

/**
 * The app settings read at startup.
 */
public class a_2 {
}
