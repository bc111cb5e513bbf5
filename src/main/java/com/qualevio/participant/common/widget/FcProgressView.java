/*
 * Draws a round-capped arc inside the largest square that fits the view. The constructor starts an
 * animation of the sweep value from its initial 0 to 300, and each frame goes to a
 * ProgressUpdateListener holding this view. onDraw reads startAngle and sweepAngle as they stand
 * at draw time.
 */
package com.qualevio.participant.common.widget;

import listeners.ProgressUpdateListener;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import android.view.View;

public final class FcProgressView extends View {

    public final Paint paint;
    public float sweepAngle;
    public float startAngle;
    public final int strokeWidth;
    public final float inset;
    public final int color;

    public FcProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        this.strokeWidth = 20;
        this.inset = 5.0f;
        this.color = -16777216;
        this.paint = new Paint(1); // Paint.ANTI_ALIAS_FLAG
        new AnimatorSet();

        // sweepAngle still holds the float default 0 here, so the animation always starts from 0.
        float from = this.sweepAngle;
        // Evaluates to 300.0 degrees, short of a full 360-degree circle.
        float to = (100 * 300.0f / 100);

        ValueAnimator animation = ValueAnimator.ofFloat(from, to);

        animation.setInterpolator(new DecelerateInterpolator());
        // 100 * 3 * 16 = 4800 ms.
        animation.setDuration(100 * 3 * 16L);

        animation.addUpdateListener(new ProgressUpdateListener(2, this));
        animation.start();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int min = Math.min(getWidth(), getHeight());

        int strokeWidth = this.strokeWidth;
        // A stroke is centered on its path, so insetting by half its width keeps the whole stroke
        // inside the view; stroke 20 on a 200x300 view gives bounds (10, 10, 190, 190).
        float delta = (float) (strokeWidth / 2.0d);

        RectF bounds = new RectF(
                delta,
                delta,
                (min - delta),
                (min - delta)
        );

        Paint paint = this.paint;

        if (paint != null) {
            paint.setColor(this.color);
            paint.setStrokeWidth(strokeWidth);
            paint.setAntiAlias(true);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.STROKE);

            // useCenter false draws an open arc rather than a wedge; angles are in degrees,
            // measured clockwise from the 3 o'clock position.
            canvas.drawArc(bounds, this.startAngle, this.sweepAngle, false, paint);
        }
    }
}
