/*
 * Sizes a TextureView to a width:height ratio during measurement. When both ratio fields are
 * nonzero, onMeasure either shrinks one side to match the ratio or, with useTransform set,
 * measures a square and applies a centered scale matrix from calculateTransform. Zero in either
 * field leaves the measured size unchanged.
 */
package com.qualevio.participant.common;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A {@link TextureView} that can be adjusted to a specified aspect ratio.
 */
public class AutoFitTextureView extends TextureView {

    /**
     * Both must be nonzero for onMeasure to use them, and changing them takes effect only on the
     * next measure pass.
     */
    public int ratioWidth = 0;
    public int ratioHeight = 0;
    /**
     * Selects matrix scaling with a square measured size instead of resizing one dimension.
     */
    public boolean useTransform = false;

    public AutoFitTextureView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Scales the view around its center by ratioHeight / ratioWidth along the
     * longer dimension.
     */
    public final Matrix calculateTransform(final int viewWidth, final int viewHeight) {
        Matrix matrix = new Matrix();
        if (viewWidth < viewHeight) {
            // Example: ratioWidth 3 and ratioHeight 4 on a 1080x1920 view give scaleY 1.333 about
            // pivot (540, 960); the pivot uses integer division.
            final float scaleY = (float) ratioHeight / ratioWidth;
            matrix.setScale(1, scaleY, (viewWidth / 2), (viewHeight / 2));
        } else {
            // Same ratio as the portrait branch, applied to X: 3:4 on a 1920x1080 view gives
            // scaleX 1.333 about (960, 540).
            final float scaleX = (float) ratioHeight / ratioWidth;
            matrix.setScale(scaleX, 1, (viewWidth / 2), (viewHeight / 2));
        }
        return matrix;
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the size part of each spec is used; the mode (EXACTLY, AT_MOST, UNSPECIFIED) is
        // ignored.
        final int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // No aspect ratio set: keep the measured size.
        if (0 == ratioWidth || 0 == ratioHeight) {
            setMeasuredDimension(viewWidth, viewHeight);
            return;
        }

        if (viewWidth < viewHeight) {
            if (useTransform) {
                setTransform(calculateTransform(viewWidth, viewHeight));
                // The matrix was built from the unmodified spec sizes, while the measured size
                // becomes a square of the shorter side.
                setMeasuredDimension(viewWidth, viewWidth);
            } else {
                // Integer math, multiplying before dividing: width 1080 with ratio 3:4 gives
                // height 1080 * 4 / 3 = 1440.
                setMeasuredDimension(viewWidth, viewWidth * ratioHeight / ratioWidth);
            }
        } else {
            if (useTransform) {
                setTransform(calculateTransform(viewWidth, viewHeight));
                setMeasuredDimension(viewHeight, viewHeight);
            } else {
                // Example: height 1080 with ratio 3:4 gives width 1080 * 3 / 4 = 810.
                setMeasuredDimension(viewHeight * ratioWidth / ratioHeight, viewHeight);
            }
        }
    }

}
