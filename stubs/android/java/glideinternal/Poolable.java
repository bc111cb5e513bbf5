// Stand-in for Glide internals (the bitmap pool's Poolable, which Glide keeps package-private).
package glideinternal;

/**
 * A pooled key; offer() gives it back to its pool.
 */
public interface Poolable {
    void offer();
}
