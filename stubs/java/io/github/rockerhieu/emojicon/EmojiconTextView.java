// Stand-in for io.github.rockerhieu.emojicon.EmojiconTextView (the served build extends
// support-library classes and does not run under AndroidX): a plain TextView that shows emoji
// with the system font.
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.TextView;

public class EmojiconTextView extends TextView {
    public boolean useSystemDefault;

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
    }
}
