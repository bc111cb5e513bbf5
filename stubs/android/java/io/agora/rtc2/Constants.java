// Stand-in for Agora RTC's Constants (the native engine cannot load here): the values the app and
// the in-process engine of this folder use.
package io.agora.rtc2;

public class Constants {
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;

    public static final int CLIENT_ROLE_BROADCASTER = 1;

    public static final int QUALITY_EXCELLENT = 1;
    public static final int QUALITY_GOOD = 2;
    public static final int QUALITY_BAD = 4;

    public static final int LOCAL_VIDEO_STREAM_STATE_STOPPED = 0;
    public static final int LOCAL_VIDEO_STREAM_STATE_CAPTURING = 1;
    public static final int LOCAL_VIDEO_STREAM_STATE_ENCODING = 2;
    public static final int LOCAL_VIDEO_STREAM_STATE_FAILED = 3;
    public static final int LOCAL_VIDEO_STREAM_ERROR_OK = 0;

    public static final int SUB_STATE_NO_SUBSCRIBED = 1;
    public static final int SUB_STATE_SUBSCRIBED = 3;

    public static final int USER_OFFLINE_QUIT = 0;

    /**
     * Negative here, as the engine methods return them; Agora's own Constants hold these error
     * codes as positive numbers.
     */
    public static final int ERR_OK = 0;
    public static final int ERR_INVALID_ARGUMENT = -2;
    public static final int ERR_NOT_INITIALIZED = -7;
    public static final int ERR_JOIN_CHANNEL_REJECTED = -17;

    public enum VideoSourceType {
        VIDEO_SOURCE_SCREEN_PRIMARY
    }

    public enum AudioScenario {
        DEFAULT(0);

        private final int value;

        AudioScenario(int value) {
            this.value = value;
        }

        public static int getValue(AudioScenario scenario) {
            return scenario.value;
        }
    }
}
