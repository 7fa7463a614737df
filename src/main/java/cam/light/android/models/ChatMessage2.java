/*
 * Holds one message of a private chat and is built only through ChatMessageBuilder, whose build
 * copies every builder field into the private constructor. type and userId are fixed once built.
 * text stays changeable, to match FriendStore.updateMessageText, and id stays 0 until FriendStore
 * reads the row back and sets it. Fields that a type does not use stay null or false.
 */
package cam.light.android.models;

/**
 * A message of a private chat with a friend, as FriendStore keeps it. Types: 0 text, 1 image,
 * 3 gift, 4 call log, 5 welcome, 6 the loading row of the chat list.
 */
public class ChatMessage2 {
    /**
     * FriendStore saves these by name(), so the constant names, spelling included, are stored
     * data.
     */
    public enum CallStatus {MISSED_CALL, RECIVE_CALL, SEND_CALL}

    /**
     * 0 for a message not yet read back from the store; FriendStore.saveMessage returns the real
     * row id rather than setting it here.
     */
    private int id;
    private final int type;
    private final int userId;
    private boolean read;
    private boolean outgoing;
    private String text;
    private String imageUrl;
    private String imageBase64;
    private String giftImageUrl;
    private String giftCode;
    private CallStatus callStatus;

    /**
     * Copies each field, so changes made to the builder after build do not reach the message.
     */
    private ChatMessage2(ChatMessageBuilder builder) {
        id = builder.id;
        type = builder.type;
        userId = builder.userId;
        read = builder.read;
        outgoing = builder.outgoing;
        text = builder.text;
        imageUrl = builder.imageUrl;
        imageBase64 = builder.imageBase64;
        giftImageUrl = builder.giftImageUrl;
        giftCode = builder.giftCode;
        callStatus = builder.callStatus;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isOutgoing() {
        return outgoing;
    }

    public String getText() {
        return text;
    }

    /**
     * Changes only this object; the stored row changes through FriendStore.updateMessageText.
     */
    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    public String getGiftImageUrl() {
        return giftImageUrl;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public CallStatus getCallStatus() {
        return callStatus;
    }

    /**
     * type and peer user id; read tells whether the message counts as seen.
     */
    public static class ChatMessageBuilder {
        private int id;
        private final int type;
        private final int userId;
        private boolean read;
        private boolean outgoing;
        private String text;
        private String imageUrl;
        private String imageBase64;
        private String giftImageUrl;
        private String giftCode;
        private CallStatus callStatus;

        /**
         * The three required values; every other field starts as null, false or 0 until its setter
         * runs.
         */
        public ChatMessageBuilder(int type, int userId, boolean read) {
            this.type = type;
            this.userId = userId;
            this.read = read;
        }

        /** The store's row id, set when a stored message is read back. */
        public ChatMessageBuilder setId(int id) {
            this.id = id;
            return this;
        }

        /**
         * Overrides the read flag given to the constructor.
         */
        public ChatMessageBuilder setRead(boolean read) {
            this.read = read;
            return this;
        }

        public ChatMessageBuilder setOutgoing(boolean outgoing) {
            this.outgoing = outgoing;
            return this;
        }

        public ChatMessageBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public ChatMessageBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ChatMessageBuilder setImageBase64(String imageBase64) {
            this.imageBase64 = imageBase64;
            return this;
        }

        public ChatMessageBuilder setGiftImageUrl(String giftImageUrl) {
            this.giftImageUrl = giftImageUrl;
            return this;
        }

        public ChatMessageBuilder setGiftCode(String giftCode) {
            this.giftCode = giftCode;
            return this;
        }

        public ChatMessageBuilder setCallStatus(CallStatus callStatus) {
            this.callStatus = callStatus;
            return this;
        }

        /**
         * The builder can be reused, since each call makes a separate message from the builder's
         * current values.
         */
        public ChatMessage2 build() {
            return new ChatMessage2(this);
        }
    }
}
