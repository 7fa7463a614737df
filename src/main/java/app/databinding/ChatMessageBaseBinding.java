/*
 * Keeps final references to a message container, two emoji-capable text views for the message and
 * its translation, and a profile image. A subclass passes them in once, in that order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import io.github.rockerhieu.emojicon.EmojiconTextView;

/**
 * Base class for the layout's binding.
 */
public abstract class ChatMessageBaseBinding extends ViewDataBinding {

    public final LinearLayout msgLayout;

    public final EmojiconTextView msgText;

    public final EmojiconTextView msgTranslateText;

    public final ImageView profileImg;

    public ChatMessageBaseBinding(Object bindingComponent, View root
            , LinearLayout msgLayout
            , EmojiconTextView msgText
            , EmojiconTextView msgTranslateText
            , ImageView profileImg) {
        // No observed local fields are declared, so field changes never reach this binding.
        super(bindingComponent, root, 0);
        this.msgLayout = msgLayout;
        this.msgText = msgText;
        this.msgTranslateText = msgTranslateText;
        this.profileImg = profileImg;
    }
}
