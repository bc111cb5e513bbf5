/*
 * Interface with one method, onPreStart, for implementers to act before a start.
 */
package lifecycle;

public interface ShutdownHook {
    void onPreStart();
}
