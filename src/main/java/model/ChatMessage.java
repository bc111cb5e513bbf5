package model;

/**
 * One line of the moderated chat: ChatAdapter shows its text in the row's text view and builds
 * the initials from userName; isLocal picks the row layout.
 */
public final class ChatMessage {
    public final String text;
    public final String userName;
    public final String time;
    public final boolean isLocal;

    public ChatMessage(String text, String userName, String time, boolean isLocal) {
        this.text = text;
        this.userName = userName;
        this.time = time;
        this.isLocal = isLocal;
    }
}
