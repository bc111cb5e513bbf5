package L;

/**
 * Told when a cancellation signal is cancelled.
 */
public interface b_2 {
    void b();
}
