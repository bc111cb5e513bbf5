/*
 * Drives a ZoomPanLayout from touch by writing the gesture state into the layout's shared fields
 * (mode, lastPoint, midPoint, startDistance, startZoom, zoom), changing its matrix, then calling
 * applyMatrix to push the result to the children. Mode is set on down events and read on moves, so
 * a drag is tracked only after ACTION_DOWN and a pinch only after a second finger lands.
 */
package gestures;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the zoom-and-pan frame ZoomPanLayout: one finger moves the content, two
 * fingers zoom it about their midpoint, within the frame's zoom range.
 */
public final class ZoomPanTouchListener implements View.OnTouchListener {
    public final ZoomPanLayout layout;

    public ZoomPanTouchListener(ZoomPanLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ZoomPanLayout layout = this.layout;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                layout.lastPoint.set(event.getX(), event.getY());
                layout.mode = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                layout.startDistance = distance(event);
                // A pinch starts only if the fingers are more than 10 px apart, which keeps the
                // later division by startDistance away from tiny or zero values; a closer second
                // finger leaves the drag mode in force.
                if (layout.startDistance > 10f) {
                    layout.startZoom = layout.zoom;
                    layout.midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    layout.mode = 2;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (layout.mode == 1) {
                    layout.matrix.postTranslate(event.getX() - layout.lastPoint.x, event.getY() - layout.lastPoint.y);
                    layout.lastPoint.set(event.getX(), event.getY());
                } else if (layout.mode == 2 && event.getPointerCount() > 1) {
                    // The zoom follows finger distance relative to the start of the pinch and is
                    // clamped to the range: startZoom 1 with the distance growing from 100 to 250
                    // gives 2.5, or maxZoom if that is lower. postScale applies only the ratio to
                    // the current zoom, so the matrix ends at the new zoom.
                    float zoom = Math.max(layout.minZoom, Math.min(layout.maxZoom, layout.startZoom * distance(event) / layout.startDistance));
                    layout.matrix.postScale(zoom / layout.zoom, zoom / layout.zoom, layout.midPoint.x, layout.midPoint.y);
                    layout.zoom = zoom;
                }
                layout.applyMatrix();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                layout.mode = 0;
                break;
            default:
                break;
        }
        // Returning true consumes every event, so the rest of the gesture keeps reaching this
        // listener.
        return true;
    }

    private static float distance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
