// Stand-in for Glide internals (Downsampler's DecodeCallbacks).
package S0;

/**
 * Callbacks of a bitmap decode: once the bounds are read (u) and once the bitmap is decoded (n).
 */
public interface p {
    void u();

    void n(M0.a_2 pool, android.graphics.Bitmap resource);
}
