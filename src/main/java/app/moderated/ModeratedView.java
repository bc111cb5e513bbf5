package app.moderated;

import com.qualevio.participant.features.moderated.model.SocketReceiveResponse;

import java.util.List;

/**
 * The moderated call screen as the chat socket sees it.
 */
public interface ModeratedView {
    void setupSession();

    /** The people in the call as the chat socket last listed them; called on the socket's thread. */
    void onUsersChanged(List<SocketReceiveResponse.Users> users);

    /** Adds a line to the chat; isIncoming for a line from someone else. */
    void showChatMessage(String message, String userId, boolean isIncoming);
}
