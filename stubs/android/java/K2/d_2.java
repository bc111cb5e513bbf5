// Stand-in for Play services tasks internals (OnCompleteListener).
package K2;

/**
 * Told when a task completes.
 */
public interface d_2 {
    void a(p task);
}
