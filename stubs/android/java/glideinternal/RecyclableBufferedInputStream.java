// Stand-in for Glide internals (RecyclableBufferedInputStream's buffer and mark limit, which Glide keeps private).
package glideinternal;

/**
 * A buffered input stream: its buffer and its mark limit.
 */
public class RecyclableBufferedInputStream {
    public byte[] buf = new byte[0];
    public int marklimit;
}
