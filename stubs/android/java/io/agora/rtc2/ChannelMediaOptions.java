// Stand-in for Agora RTC's ChannelMediaOptions (the native engine cannot load here). A field left
// null keeps its current value (or the default: publish camera and microphone, subscribe to all).
package io.agora.rtc2;

public class ChannelMediaOptions {
    public Boolean publishCameraTrack;
    public Boolean publishMicrophoneTrack;
    public Boolean publishScreenCaptureVideo;
    public Boolean publishScreenCaptureAudio;
    public Boolean publishEncodedVideoTrack;
    public Boolean autoSubscribeAudio;
    public Boolean autoSubscribeVideo;
    public Boolean enableAudioRecordingOrPlayout;
    public Integer clientRoleType;
    public Integer channelProfile;
}
