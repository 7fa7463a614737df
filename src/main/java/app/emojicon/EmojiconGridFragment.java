/*
 * Shows the recently used emoji in a GridView and keeps that grid current. onCreate reads the
 * useSystemDefaults argument, and onViewCreated binds an adapter over the shared
 * RecentEmojiconList. onEmojiconClicked moves the clicked emoji to the front of that list and
 * refreshes the grid. Because the adapter wraps the same singleton list, adding to the list
 * changes the grid's data directly.
 */
package app.emojicon;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import cam.light.android.R;

import app.emoji.Emojicon;

public class EmojiconGridFragment extends EmojiconBaseFragment implements EmojiconClickListener {
    public boolean useSystemDefaults = false;
    public EmojiconAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, system-default rendering stays off.
        if (getArguments() != null) {
            useSystemDefaults = getArguments().getBoolean("useSystemDefaults");
        } else {
            useSystemDefaults = false;
        }

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing adapter makes onEmojiconClicked skip the refresh until onViewCreated builds a new one.
        adapter = null;
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState){
        Context ctx = rootView.getContext();
        RecentEmojiconList ri = RecentEmojiconList.getInstance(ctx);
        // Relies on onCreate having already set useSystemDefaults, since the adapter copies that
        // flag into each row it inflates.
        adapter = new EmojiconAdapter(rootView.getContext(), ri, useSystemDefaults);
        GridView gridView = rootView.findViewById(R.id.Emoji_GridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public final void onEmojiconClicked(Context ctx, Emojicon emojicon) {
        RecentEmojiconList ri = RecentEmojiconList.getInstance(ctx);
        ri.addRecent(emojicon);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }
}
