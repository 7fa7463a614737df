/*
 * Holds final references to two image views, an emoji image and a profile image, which a subclass
 * passes in that order. No observed fields are registered.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Base class for the layout's binding.
 */
public abstract class EmojiImageBaseBinding extends ViewDataBinding {

    public final ImageView emojiImg;

    public final ImageView profileImg;

    public EmojiImageBaseBinding(Object bindingComponent, View root
            , ImageView emojiImg
            , ImageView profileImg) {
        super(bindingComponent, root, 0);
        this.emojiImg = emojiImg;
        this.profileImg = profileImg;
    }
}
