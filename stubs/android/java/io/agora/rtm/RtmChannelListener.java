// Stand-in for Agora RTM's RtmChannelListener (the native messaging client cannot load here): the
// events of a joined channel, delivered on the main looper.
package io.agora.rtm;

public interface RtmChannelListener {
    void onMessageReceived(RtmMessage message, RtmChannelMember fromMember);

    void onMemberJoined(RtmChannelMember member);

    void onMemberLeft(RtmChannelMember member);
}
