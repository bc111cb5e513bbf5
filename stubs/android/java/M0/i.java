// Stand-in for Glide internals (the bitmap pool's Poolable).
package M0;

/**
 * A pooled key; a() offers it back to its pool.
 */
public interface i {
    void a();
}
