// Stand-in for Agora RTM's RtmClientListener (the native messaging client cannot load here): the
// client's events. The in-process RtmClient reports connection state CONNECTED (3) with reason
// LOGIN_SUCCESS (2) after a login, DISCONNECTED (1) with reason LOGOUT (6) after a logout.
package io.agora.rtm;

import java.util.Map;

public interface RtmClientListener {
    void onConnectionStateChanged(int state, int reason);

    void onMessageReceived(RtmMessage message, String peerId);

    void onTokenExpired();

    void onTokenPrivilegeWillExpire();

    void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus);
}
