package lifecycle;

/**
 * A buffer that can be flushed.
 */
public interface Buffer {
    void flush();
}
