// Stand-in for Agora RTC's RtcEngineEx (the native engine cannot load here): the multi-connection
// calls of the in-process engine described in RtcEngine.java. A connection is known by its
// channelId and the localUid it was joined with.
package io.agora.rtc2;

public class RtcEngineEx extends RtcEngine {

    RtcEngineEx(IRtcEngineEventHandler handler) {
        super(handler);
    }

    public int joinChannelEx(String token, RtcConnection connection, ChannelMediaOptions options,
            IRtcEngineEventHandler eventHandler) {
        synchronized (RtcEngine.class) {
            if (ok() != Constants.ERR_OK) {
                return ok();
            }
            String key = key(connection);
            if (exMembers.containsKey(key)) {
                return Constants.ERR_JOIN_CHANNEL_REJECTED;
            }
            exMembers.put(key, join(token, connection.channelId, connection.localUid, options, eventHandler));
            return Constants.ERR_OK;
        }
    }

    public int leaveChannelEx(RtcConnection connection) {
        synchronized (RtcEngine.class) {
            Member member = exMembers.remove(key(connection));
            if (member != null) {
                leave(member);
            }
            return ok();
        }
    }

    public int updateChannelMediaOptionsEx(ChannelMediaOptions options, RtcConnection connection) {
        synchronized (RtcEngine.class) {
            Member member = exMembers.get(key(connection));
            if (member == null) {
                return Constants.ERR_INVALID_ARGUMENT;
            }
            merge(member.options, options);
            return ok();
        }
    }

    private static String key(RtcConnection connection) {
        return connection.channelId + "/" + connection.localUid;
    }
}
