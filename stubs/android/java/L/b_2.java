// Stand-in for AndroidX core internals (CancellationSignal.OnCancelListener).
package L;

/**
 * Told when a cancellation signal is cancelled.
 */
public interface b_2 {
    void b();
}
