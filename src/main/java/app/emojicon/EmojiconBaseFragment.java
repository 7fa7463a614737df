/*
 * Shows every emoji of EMOJIS in a grid and passes taps on to the panel. onCreateView builds an
 * auto-fit GridView, onViewCreated fills it through an EmojiconAdapter and listens for clicks, and
 * onItemClick hands the tapped Emojicon to the hosting EmojiFragment. That fragment records the
 * emoji in recents and forwards it.
 */
package app.emojicon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import cam.light.android.R;

import app.emoji.Emojicon;
import app.main.ViewUtils;

/**
 * A grid page of the emoji panel. This base shows every emoji of the panel; a tap hands the emoji
 * to the EmojiFragment that hosts the page.
 */
public class EmojiconBaseFragment extends Fragment implements AdapterView.OnItemClickListener {
    public static final String EMOJIS =
            "😀😁😂🤣😃😄😅😆😉😊😋😎😍😘🥰😗😙😚🙂🤗🤩🤔🤨😐😑😶🙄😏😣😥😮🤐😯😪😫😴"
            + "😌😛😜😝🤤😒😓😔😕🙃🤑😲🙁😖😞😟😤😢😭😦😧😨😩🤯😬😰😱🥵🥶😳🤪😵😡😠🤬"
            + "😷🤒🤕🤢🤮🤧😇🤠🤡🥳🥴🥺🤥🤫🤭🧐🤓😈👿💀👻👽🤖💩😺😸😹😻😼😽🙀😿😾"
            + "👍👎👌✌🤞🤟🤘🤙👈👉👆👇✋🤚👋🤝🙏💪❤🧡💛💚💙💜🖤💔💕💞💓💗💖💘💝"
            + "🔥✨⭐🌙☀🌈🌹🌸🌻🍀🎉🎁🎂🍕🍔🍟🍩🍫🍺☕⚽🏀🎮🎵🎶📷💯";

    /** Splits a run of emoji characters into one Emojicon per code point. */
    public static Emojicon[] toEmojicons(String emojis) {
        // Splitting by code point keeps each surrogate pair together, so a two-char emoji yields
        // one Emojicon. An empty string yields an empty array.
        return emojis.codePoints().mapToObj(c -> new Emojicon(new String(Character.toChars(c))))
                .toArray(Emojicon[]::new);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView gridView = new GridView(inflater.getContext());
        gridView.setId(R.id.Emoji_GridView);
        // AUTO_FIT fits as many 42 dp columns as the width allows; with no spacing set, a 360 dp
        // wide grid gets 8 columns (336 dp).
        gridView.setColumnWidth((int) ViewUtils.dpToPx(42, inflater.getContext()));
        gridView.setNumColumns(GridView.AUTO_FIT);
        return gridView;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        // Missing arguments count as false. EmojiFragment.showPage copies its own arguments onto
        // each page.
        boolean useSystemDefaults = getArguments() != null && getArguments().getBoolean("useSystemDefaults");
        GridView gridView = rootView.findViewById(R.id.Emoji_GridView);
        gridView.setAdapter(new EmojiconAdapter(rootView.getContext(), toEmojicons(EMOJIS), useSystemDefaults));
        gridView.setOnItemClickListener(this);
    }

    /**
     * The cast only holds while the page is a child of EmojiFragment, as showPage makes it.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((EmojiFragment) getParentFragment()).onEmojiconClicked((Emojicon) parent.getItemAtPosition(position));
    }
}
