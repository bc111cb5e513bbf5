/*
 * Cuts a corner as a straight line from (0, angle × interpolation) to (angle × interpolation, 0);
 * interpolation 0 collapses it to a point.
 */
package app.util;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

public final class SineArcShape extends CornerTreatment {
  @Override
  public final void getCornerPath(ShapePath arcPath, float cornerAngle, float interpolation, float angle) {
    float finalAngle = angle * interpolation;
    arcPath.reset(0.0F, finalAngle, 180.0F, 90.0F);
    // Straight cut from the start of the corner to its end point.
    double endX = Math.sin(Math.toRadians(90.0F)) * interpolation * angle;
    double endY = Math.sin(Math.toRadians(0.0F)) * interpolation * angle;
    // Example: with angle 10 and interpolation 0.5, the line runs from (0, 5) to (5, 0).
    arcPath.lineTo((float)endX, (float)endY);
  }
}
