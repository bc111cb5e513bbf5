package util;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounds a view's corners by radius pixels; the view must clip to its outline for it to show.
 */
public final class RoundOutline extends ViewOutlineProvider {
    public float radius;

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
