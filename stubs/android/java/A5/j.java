// Stand-in for Okio (okio.BufferedSource).
package A5;

/**
 * A buffered source of bytes.
 */
public interface j {
}
