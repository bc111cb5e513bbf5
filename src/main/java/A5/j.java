package A5;

/**
 * A buffered source of bytes.
 */
public interface j {
}
