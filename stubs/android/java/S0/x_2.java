// Stand-in for Glide internals (RecyclableBufferedInputStream).
package S0;

/**
 * A buffered input stream: b is its buffer, f its mark limit.
 */
public class x_2 {
    public byte[] b = new byte[0];
    public int f;
}
