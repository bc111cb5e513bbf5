package model;

/**
 * One line of the moderated chat. userId holds the line's text, which ChatAdapter shows in the
 * row's text view; the initials come from userName. isLocal picks the row layout.
 */
public final class ChatMessage {
    public final String userId;
    public final String userName;
    public final String time;
    public final boolean isLocal;

    public ChatMessage(String userId, String userName, String time, boolean isLocal) {
        this.userId = userId;
        this.userName = userName;
        this.time = time;
        this.isLocal = isLocal;
    }
}
