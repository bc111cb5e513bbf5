// Stand-in for Agora RTC's RtcEngineConfig (the native engine cannot load here): what
// RtcEngine.create(config) reads.
package io.agora.rtc2;

import android.content.Context;

public class RtcEngineConfig {
    public Context mContext;
    public String mAppId;
    public int mChannelProfile;
    public IRtcEngineEventHandler mEventHandler;
    public int mAudioScenario;
    public int mAreaCode;
}
