package app.videochat.model;

/**
 * One row of the in-call chat. Types: 1 notice, 3 text, 4 emoji (text is the emoji's file name),
 * 5 a partner's social link ("platform::handle").
 */
public final class ChatMessage {
    public final int type;
    public final String text;
    public final boolean isMine;
    // Empty until a translation arrives; the row then shows it instead of text.
    public String translatedText = "";

    public ChatMessage(int type, String text) {
        this(type, text, false);
    }

    public ChatMessage(int type, String text, boolean isMine) {
        this.type = type;
        this.text = text;
        this.isMine = isMine;
    }
}
