/*
 * Keeps friends, the messages of each friend's chat and past meets in the SQLite file friends.db,
 * one table each, created by onCreate at schema version 1. Every read closes its cursor through
 * try-with-resources and maps columns by position, so the column order in onCreate binds friends,
 * loadMessages and getMeets. Unread state lives in the isRead column of messages: saveMessage
 * writes it, loadMessages can set it for one user, and getUnreadCount counts it. Each call asks
 * for the database again, and SQLiteOpenHelper keeps the opened one until close.
 */
package cam.light.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;

import cam.light.android.models.ChatMessage2;
import cam.light.android.models.MeetRecord;
import cam.light.android.models.PeerUser;

/**
 * The local store of this version: friends, the messages of each friend's chat, past meets and
 * the unread count, in one SQLite database. Values always go in as query parameters.
 */
public class FriendStore extends SQLiteOpenHelper {
    /**
     * Rows per loadMessages call, and the step callers must add to offset to reach the next older
     * page.
     */
    private static final int PAGE = 25;

    public FriendStore(Context context) {
        super(context, "friends.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id is supplied by the caller rather than generated, and it is the primary key, so
        // the replace in saveFriend keys on it.
        db.execSQL("CREATE TABLE friends (id INTEGER PRIMARY KEY, fullname TEXT, profileUrl TEXT, country TEXT, gender TEXT, lang TEXT)");
        // Column order here fixes the indexes 0 to 10 that loadMessages reads back; booleans are
        // stored as 0/1 and callStatus as the enum's name.
        db.execSQL("CREATE TABLE messages (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, userId INTEGER, isRead INTEGER,"
                + " outgoing INTEGER, text TEXT, imageUrl TEXT, imageBase64 TEXT, giftImageUrl TEXT, giftCode TEXT, callStatus TEXT)");
        // The order id, peerId, fullname, profileUrl, country, date matches the MeetRecord
        // constructor arguments used by getMeets.
        db.execSQL("CREATE TABLE meets (id INTEGER PRIMARY KEY AUTOINCREMENT, peerId TEXT, fullname TEXT, profileUrl TEXT, country TEXT, date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isFriend(int userId) {
        // Counts matching rows instead of loading them; at most one can match, since id is the
        // primary key.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "friends", "id = ?", new String[]{String.valueOf(userId)}) > 0;
    }

    /** Adds the friend, or replaces the stored one with the same id. */
    public void saveFriend(PeerUser user) {
        ContentValues values = new ContentValues();
        values.put("id", user.getId());
        values.put("fullname", user.getFullName());
        values.put("profileUrl", user.getProfileUrl());
        values.put("country", user.getCountry());
        values.put("gender", user.getGender());
        values.put("lang", user.getLang());
        getWritableDatabase().insertWithOnConflict("friends", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFriend(int userId) {
        getWritableDatabase().delete("friends", "id = ?", new String[]{String.valueOf(userId)});
    }

    public PeerUser getPeer(int userId) {
        ArrayList<PeerUser> users = friends("id = ?", new String[]{String.valueOf(userId)});
        // Null when no friend has this id.
        return users.isEmpty() ? null : users.get(0);
    }

    public ArrayList<PeerUser> getFriends() {
        return friends(null, null);
    }

    public int getFriendsCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "friends");
    }

    private ArrayList<PeerUser> friends(String where, String[] args) {
        ArrayList<PeerUser> users = new ArrayList<>();
        // A null column list selects every column in table order, sorted by fullname, so indexes 0
        // to 5 line up with the PeerUser constructor.
        try (Cursor c = getReadableDatabase().query("friends", null, where, args, null, null, "fullname")) {
            while (c.moveToNext()) {
                users.add(new PeerUser(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5)));
            }
        }
        return users;
    }

    /** Stores the message and returns its row id. */
    public int saveMessage(ChatMessage2 message) {
        ContentValues values = new ContentValues();
        values.put("type", message.getType());
        values.put("userId", message.getUserId());
        values.put("isRead", message.isRead() ? 1 : 0);
        values.put("outgoing", message.isOutgoing() ? 1 : 0);
        values.put("text", message.getText());
        values.put("imageUrl", message.getImageUrl());
        values.put("imageBase64", message.getImageBase64());
        values.put("giftImageUrl", message.getGiftImageUrl());
        values.put("giftCode", message.getGiftCode());
        values.put("callStatus", message.getCallStatus() == null ? null : message.getCallStatus().name());
        // SQLiteDatabase.insert returns -1 when the row cannot be written, so callers get -1
        // rather than an exception.
        return (int) getWritableDatabase().insert("messages", null, values);
    }

    public void updateMessageText(int messageId, String text) {
        ContentValues values = new ContentValues();
        values.put("text", text);
        getWritableDatabase().update("messages", values, "id = ?", new String[]{String.valueOf(messageId)});
    }

    /** Unread messages from the user, or from everyone when userId is 0. */
    public int getUnreadCount(int userId) {
        // 0 works as the all-users value, so no real user may have id 0.
        if (userId == 0)
            return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "messages", "isRead = 0");
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "messages", "isRead = 0 AND userId = ?", new String[]{String.valueOf(userId)});
    }

    /**
     * One page (25 rows) of the chat with the user, skipping the newest offset rows, oldest first.
     * markRead marks all of the user's messages read.
     */
    public ArrayList<ChatMessage2> loadMessages(int userId, int offset, boolean markRead) {
        String[] user = {String.valueOf(userId)};
        // This runs before the query, so the page returned already reads as read. It covers every
        // message of the user, not only this page.
        if (markRead) {
            ContentValues values = new ContentValues();
            values.put("isRead", 1);
            getWritableDatabase().update("messages", values, "userId = ?", user);
        }
        ArrayList<ChatMessage2> messages = new ArrayList<>();
        // SQLite LIMIT "offset,count" over newest-first rows: offset 0 gives the 25 newest, and
        // offset 25 the next 25 older ones.
        try (Cursor c = getReadableDatabase().query("messages", null, "userId = ?", user, null, null, "id DESC", offset + "," + PAGE)) {
            while (c.moveToNext()) {
                // callStatus holds a CallStatus name or null; renaming an enum constant would make
                // valueOf throw for rows stored under the old name.
                String status = c.getString(10);
                messages.add(new ChatMessage2.ChatMessageBuilder(c.getInt(1), c.getInt(2), c.getInt(3) == 1)
                        .setId(c.getInt(0))
                        .setOutgoing(c.getInt(4) == 1)
                        .setText(c.getString(5))
                        .setImageUrl(c.getString(6))
                        .setImageBase64(c.getString(7))
                        .setGiftImageUrl(c.getString(8))
                        .setGiftCode(c.getString(9))
                        .setCallStatus(status == null ? null : ChatMessage2.CallStatus.valueOf(status))
                        .build());
            }
        }
        // Turns the newest-first page into oldest-first order, which MessageAdapter2 needs to keep
        // its oldest row at position 0.
        Collections.reverse(messages);
        return messages;
    }

    public ArrayList<MeetRecord> getMeets() {
        ArrayList<MeetRecord> meets = new ArrayList<>();
        // Newest meet first, by insertion id.
        try (Cursor c = getReadableDatabase().query("meets", null, null, null, null, null, "id DESC")) {
            while (c.moveToNext()) {
                meets.add(new MeetRecord(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5)));
            }
        }
        return meets;
    }
}
