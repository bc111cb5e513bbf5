/*
 * Handles animation frames by kind. Every kind other than 2 ignores the update, and target must be
 * an FcProgressView when kind is 2.
 */
package listeners;

import android.animation.ValueAnimator;

import com.qualevio.participant.common.widget.FcProgressView;

/** Animator update listeners; kind 2 moves an FcProgressView's arc to the animated sweep angle. */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public ProgressUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 2:
                FcProgressView view = (FcProgressView) target;
                // The animator must produce Float values, or this cast fails; invalidate makes the
                // new angle appear on the next draw.
                view.sweepAngle = (Float) animation.getAnimatedValue();
                view.invalidate();
                return;
            default:
                return;
        }
    }
}
