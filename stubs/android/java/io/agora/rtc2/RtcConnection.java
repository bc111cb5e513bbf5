// Stand-in for Agora RTC's RtcConnection (the native engine cannot load here): a channel and the
// local uid used in it, for the *Ex calls of RtcEngineEx.
package io.agora.rtc2;

public class RtcConnection {
    public String channelId;
    public int localUid;

    public RtcConnection() {
    }

    public RtcConnection(String channelId, int localUid) {
        this.channelId = channelId;
        this.localUid = localUid;
    }
}
