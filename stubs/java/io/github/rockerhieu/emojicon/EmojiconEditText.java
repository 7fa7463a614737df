// Stand-in for io.github.rockerhieu.emojicon.EmojiconEditText (the served build extends
// support-library classes and does not run under AndroidX): a plain EditText whose emoji are
// drawn by the system font at the size given.
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.EditText;

public class EmojiconEditText extends EditText {
    public int emojiconSize;

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmojiconSize(int pixels) {
        this.emojiconSize = pixels;
    }
}
