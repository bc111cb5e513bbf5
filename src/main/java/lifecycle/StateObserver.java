/*
 * Interface with one method, onStart, for implementers to act on a start.
 */
package lifecycle;

public interface StateObserver {
    void onStart();
}
