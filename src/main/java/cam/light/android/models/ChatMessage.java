package cam.light.android.models;

/**
 * One line of the random text chat (AnonymousChat). kind: 0 text, 1 image, 2 gift. content is the
 * text, the image url or the gift code; profile is the sender's picture or name shown next to it.
 */
public class ChatMessage {
    public final int kind;
    public final boolean mine;
    public final String text;
    public final String content;
    public final String encoded;
    public final String profile;
    public String translated;
    public boolean read;

    /** A gift line: text says who sent what, giftCode names the gift. */
    public ChatMessage(int kind, boolean mine, String text, String giftCode, String profile) {
        this(kind, mine, text, giftCode, null, profile);
    }

    /** An image: url of the uploaded image, encoded its tiny base64 preview. */
    public ChatMessage(int kind, String url, String encoded, boolean mine, String profile) {
        this(kind, mine, null, url, encoded, profile);
    }

    /** A text line. */
    public ChatMessage(int kind, boolean mine, String text, String profile) {
        this(kind, mine, text, text, null, profile);
    }

    private ChatMessage(int kind, boolean mine, String text, String content, String encoded, String profile) {
        this.kind = kind;
        this.mine = mine;
        this.text = text;
        this.content = content;
        this.encoded = encoded;
        this.profile = profile;
    }

    public String getContent() {
        return content;
    }

    public void setTranslated(String translated) {
        this.translated = translated;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
