package app.util;

import core.ViewBinder;

public final class SineArcShape extends ViewBinder {
  @Override
  public final void appendArc(ArcPath arcPath, float angle, float interpolation) {
    float finalAngle = angle * interpolation;
    arcPath.reset(finalAngle, 180.0F, 90.0F);
    // Straight cut from the start of the corner to its end point.
    double endX = Math.sin(Math.toRadians(90.0F)) * interpolation * angle;
    double endY = Math.sin(Math.toRadians(0.0F)) * interpolation * angle;
    arcPath.lineTo((float)endX, (float)endY);
  }
}
