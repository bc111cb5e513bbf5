package w4;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.widget.FrameLayout;

/**
 * Zoom-and-pan frame of the fullscreen remote video: its touch listener (m.B0) scales its content
 * between e (min zoom) and f (max zoom) and moves it. The fields are set by the screen that makes
 * it; the zoom range can come from the x4.a_2 attributes.
 */
public class b_2 extends FrameLayout {
    /** The context the frame was made for. */
    public Context b;
    /** Min and max zoom. */
    public float e;
    public float f;
    /** Current zoom. */
    public float j;
    /** Gesture in progress: 0 none, 1 drag, 2 pinch. */
    public int m;
    /** Scale and translation of the content. */
    public Matrix n;
    /** Where the drag started, and the midpoint of the pinch. */
    public PointF v;
    public PointF w;
    /** Finger distance when the pinch started, and the zoom then. */
    public float startDistance;
    public float startZoom;

    public b_2(Context context) {
        super(context);
    }

    /** Shows the content with the current matrix: scale j about the top-left corner, then the translation. */
    public void applyMatrix() {
        float[] values = new float[9];
        n.getValues(values);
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
