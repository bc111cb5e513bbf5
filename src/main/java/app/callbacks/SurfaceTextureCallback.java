/*
 * A TextureView listener whose callbacks do nothing beyond rejecting a null surface.
 */
package app.callbacks;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public final class SurfaceTextureCallback implements TextureView.SurfaceTextureListener {
    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // width and height are ignored, so the view size starts nothing here.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(surface, "surface");
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(surface, "surface");
        // Returning false tells TextureView not to release the SurfaceTexture after this call,
        // which leaves its release to whoever holds it.
        return false;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(surface, "surface");
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(surface, "surface");
    }
}
