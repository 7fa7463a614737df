package app.model;

/**
 * One message of the anonymous text chat. msgType 0 is the partner's greeting, 1 a text
 * (msgText) and 2 an image (msgUrl).
 */
public final class ChatMessage {
    public final int msgType;
    public String msgText;
    public String msgUrl;
    public long duration;
    /** True for messages this user sent. */
    public boolean isSender;
    public boolean pending;
    /** Translation of msgText, or "" while there is none. */
    public String translation = "";

    public ChatMessage(int msgType) {
        this.msgType = msgType;
    }
}
