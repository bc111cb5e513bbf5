/*
 * Receives a bitmap with its ScreenshotEvent, and a timestamp with a build version string.
 */
package bridge;

import android.graphics.Bitmap;

import capture.ScreenshotEvent;

public interface BridgeListener {
    void onBitmapReady(ScreenshotEvent screenshotEvent, Bitmap bitmap);

    void onTimestampEvent(long timestamp, String buildVersion);
}
