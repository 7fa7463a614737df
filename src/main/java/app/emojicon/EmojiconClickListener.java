/*
 * Callback invoked with the Context and the Emojicon that was clicked.
 */
package app.emojicon;

import android.content.Context;

import app.emoji.Emojicon;

public interface EmojiconClickListener {
    void onEmojiconClicked(Context context, Emojicon emojicon);
}
