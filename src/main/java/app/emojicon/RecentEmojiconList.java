/*
 * Keeps up to 40 recently used emoji in a process-wide list, stored in SharedPreferences as one
 * comma-joined string and read back when the instance is first created. addRecent moves an emoji
 * to the front. The add and remove overrides trim the list to MAX_RECENTS and rewrite the stored
 * string after each change they make.
 */
package app.emojicon;

import android.content.Context;
import android.content.SharedPreferences;

import app.emoji.Emojicon;

import java.util.ArrayList;
import java.util.StringTokenizer;

public final class RecentEmojiconList extends ArrayList<Emojicon>{
    private final static int MAX_RECENTS = 40;
    private final static String PREFS_FILE = "emojicon";
    private final static String RECENT_EMOJI_CTR = "recent_emojis";
    public static RecentEmojiconList instance = null;
    public final static Object LOCK = new Object();
    public final Context context;

    public static RecentEmojiconList getInstance(Context ctx) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new RecentEmojiconList(ctx);
                }
            }
        }
        return instance;
    }

    public RecentEmojiconList(Context ctx){
        // Holds the application context rather than the caller's, so the singleton does not keep
        // an Activity alive.
        this.context = ctx.getApplicationContext();
        SharedPreferences p = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String recentsStr = p.getString(RECENT_EMOJI_CTR, "");
        StringTokenizer strTok = new StringTokenizer(recentsStr, ",");
        while (strTok.hasMoreTokens()){
            super.add(Emojicon.parse(strTok.nextToken()));
            while (size() > MAX_RECENTS) {
                remove(0);
            }
            saveRecents();
        }
    }

    public void addRecent(Emojicon e) {
        // contains and remove go by equals, so an equal entry already present is moved to the
        // front rather than kept twice.
        if (this.contains(e)) {
            super.remove(e);
        }
        add(0, e);
    }

    @Override
    public void add(int index, Emojicon e) {
        super.add(index, e);
        // Trims from the end opposite the insertion. With 40 entries, adding at index 0 drops the
        // entry that was last, now at index 40. Adding elsewhere drops the entry at index 0.
        if (index == 0) {
            while (size() > MAX_RECENTS) {
                remove(MAX_RECENTS);
            }
        } else {
            while (size() > MAX_RECENTS) {
                remove(0);
            }
        }
        saveRecents();
    }

    @Override
    public boolean add(Emojicon e) {
        boolean out = super.add(e);
        while (size() > MAX_RECENTS) {
            remove(0);
        }
        saveRecents();
        return out;
    }

    @Override
    public boolean remove(Object e) {
        boolean out = super.remove(e);
        saveRecents();
        return out;
    }

    /**
     * Joins emoji values with commas, for example three entries become "a,b,c".
     */
    public void saveRecents() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0, n = size(); i < n; i++) {
            builder.append(get(i).emoji);
            if (i < n - 1) {
                builder.append(",");
            }
        }

        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        prefs.edit().putString(RECENT_EMOJI_CTR, builder.toString()).commit();
    }

}
