package gestures;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.widget.FrameLayout;

/**
 * Zoom-and-pan frame of the fullscreen remote video: its touch listener (ZoomPanTouchListener)
 * scales its content between minZoom and maxZoom and moves it. The fields are set by the screen
 * that makes it; the zoom range can come from the ZoomPanStyleable attributes.
 */
public class ZoomPanLayout extends FrameLayout {
    /** The context the frame was made for. */
    public Context context;
    /** Min and max zoom. */
    public float minZoom;
    public float maxZoom;
    /** Current zoom. */
    public float zoom;
    /** Gesture in progress: 0 none, 1 drag, 2 pinch. */
    public int mode;
    /** Scale and translation of the content. */
    public Matrix matrix;
    /** Where the drag started, and the midpoint of the pinch. */
    public PointF lastPoint;
    public PointF midPoint;
    /** Finger distance when the pinch started, and the zoom then. */
    public float startDistance;
    public float startZoom;

    public ZoomPanLayout(Context context) {
        super(context);
    }

    /** Shows the content with the current matrix: scale zoom about the top-left corner, then the translation. */
    public void applyMatrix() {
        float[] values = new float[9];
        matrix.getValues(values);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPivotX(0f);
            getChildAt(i).setPivotY(0f);
            getChildAt(i).setScaleX(values[Matrix.MSCALE_X]);
            getChildAt(i).setScaleY(values[Matrix.MSCALE_Y]);
            getChildAt(i).setTranslationX(values[Matrix.MTRANS_X]);
            getChildAt(i).setTranslationY(values[Matrix.MTRANS_Y]);
        }
    }
}
