// Stand-in for Agora RTC's ScreenCaptureParameters (the native engine cannot load here).
package io.agora.rtc2;

/**
 * The in-process RtcEngine's startScreenCapture reads none of these fields.
 */
public class ScreenCaptureParameters {
    public boolean captureVideo;
    public boolean captureAudio;
    public VideoCaptureParameters videoCaptureParameters = new VideoCaptureParameters();
    public AudioCaptureParameters audioCaptureParameters = new AudioCaptureParameters();

    public static class VideoCaptureParameters {
        public int width;
        public int height;
        public int framerate;
    }

    public static class AudioCaptureParameters {
        public int captureSignalVolume;
    }
}
