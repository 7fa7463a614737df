package app.emojicon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cam.light.android.R;

import app.emoji.Emojicon;

/**
 * The emoji panel. Its parent fragment receives the tapped emoji and the backspace key; the panel
 * shows either all emojis or the recently used ones.
 */
public class EmojiFragment extends Fragment {
    /** The recently used emojis: one page, kept so taps update it even while it is not shown. */
    public final EmojiconGridFragment recentsFragment = new EmojiconGridFragment();
    public EmojiKeyboard keyboard;

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        keyboard = new EmojiKeyboard(inflater.getContext(), this);
        return keyboard;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            showPage(false);
        }
    }

    /** Shows the recently used emojis, or all of them. */
    public final void showPage(boolean recents) {
        Fragment page = recents ? recentsFragment : new EmojiconBaseFragment();
        page.setArguments(getArguments());
        getChildFragmentManager().beginTransaction().replace(R.id.emojiconPages, page).commit();
    }

    public final void onEmojiconClicked(Emojicon emojicon) {
        recentsFragment.onEmojiconClicked(requireContext(), emojicon);
        ((OnEmojiconClickedListener) getParentFragment()).onEmojiconClicked(emojicon);
    }
}
