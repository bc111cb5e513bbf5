package m;

import android.view.MotionEvent;
import android.view.View;

import w4.b_2;

/**
 * Touch listener of the zoom-and-pan frame w4.b_2: one finger moves the content, two fingers zoom
 * it about their midpoint, within the frame's zoom range.
 */
public final class B0 implements View.OnTouchListener {
    public final b_2 layout;

    public B0(b_2 layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        b_2 layout = this.layout;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                layout.v.set(event.getX(), event.getY());
                layout.m = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                layout.startDistance = distance(event);
                if (layout.startDistance > 10f) {
                    layout.startZoom = layout.j;
                    layout.w.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    layout.m = 2;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (layout.m == 1) {
                    layout.n.postTranslate(event.getX() - layout.v.x, event.getY() - layout.v.y);
                    layout.v.set(event.getX(), event.getY());
                } else if (layout.m == 2 && event.getPointerCount() > 1) {
                    float zoom = Math.max(layout.e, Math.min(layout.f, layout.startZoom * distance(event) / layout.startDistance));
                    layout.n.postScale(zoom / layout.j, zoom / layout.j, layout.w.x, layout.w.y);
                    layout.j = zoom;
                }
                layout.applyMatrix();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                layout.m = 0;
                break;
            default:
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
