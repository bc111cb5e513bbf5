// Stand-in for Agora RTC's VideoEncoderConfiguration (the native engine cannot load here).
package io.agora.rtc2.video;

/**
 * Keeps none of its constructor arguments, unlike Agora's, which stores them.
 */
public class VideoEncoderConfiguration {
    public static final VideoDimensions VD_640x360 = new VideoDimensions(640, 360);

    public VideoEncoderConfiguration(VideoDimensions dimensions, FRAME_RATE frameRate, int bitrate,
            ORIENTATION_MODE orientationMode) {
    }

    public static class VideoDimensions {
        public VideoDimensions(int width, int height) {
        }
    }

    public enum FRAME_RATE {
        FRAME_RATE_FPS_15
    }

    public enum ORIENTATION_MODE {
        ORIENTATION_MODE_ADAPTIVE
    }
}
