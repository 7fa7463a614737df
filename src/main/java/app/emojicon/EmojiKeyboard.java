/*
 * Builds the emoji panel's view in code: a 40 dp row of three keys above a container that holds
 * the current emoji page. The first two keys ask the EmojiFragment to show the recents or the
 * all-emojis page. The third key forwards backspace to the panel's parent fragment.
 */
package app.emojicon;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cam.light.android.R;

import app.main.ViewUtils;

/**
 * The view of the emoji panel: a row with the recents tab, the all-emojis tab and the backspace
 * key, above the page that shows the emojis.
 */
public final class EmojiKeyboard extends LinearLayout {
    public final TextView recentsTab;
    public final TextView emojisTab;
    public final TextView backspaceKey;
    public final FrameLayout pageContainer;

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked();
    }

    public EmojiKeyboard(Context context, final EmojiFragment panel) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout keys = new LinearLayout(context);
        recentsTab = addKey(keys, "\uD83D\uDD58", v -> panel.showPage(true));
        emojisTab = addKey(keys, "\uD83D\uDE00", v -> panel.showPage(false));
        // The parent is looked up at tap time. It must implement
        // OnEmojiconBackspaceClickedListener, or the cast throws.
        backspaceKey = addKey(keys, "\u232B",
                v -> ((OnEmojiconBackspaceClickedListener) panel.getParentFragment()).onEmojiconBackspaceClicked());
        addView(keys, new LayoutParams(LayoutParams.MATCH_PARENT, (int) ViewUtils.dpToPx(40, context)));

        pageContainer = new FrameLayout(context);
        // EmojiFragment.showPage replaces the fragment inside this id, so the id must be set
        // before any page is shown.
        pageContainer.setId(R.id.emojiconPages);
        // Height 0 with weight 1 lets the container take all the height left below the key row.
        addView(pageContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    private static TextView addKey(LinearLayout keys, String label, View.OnClickListener listener) {
        TextView key = new TextView(keys.getContext());
        key.setText(label);
        key.setTextSize(20);
        key.setGravity(Gravity.CENTER);
        key.setOnClickListener(listener);
        // Width 0 with weight 1 gives each key an equal third of the row.
        keys.addView(key, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        return key;
    }
}
