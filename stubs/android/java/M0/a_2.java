// Stand-in for Glide internals (BitmapPool).
package M0;

/**
 * A bitmap pool; g puts a bitmap back.
 */
public interface a_2 {
    void g(android.graphics.Bitmap bitmap);
}
