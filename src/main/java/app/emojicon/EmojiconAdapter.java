/*
 * Shows emoji by binding each Emojicon's emoji string to an EmojiconTextView inflated from
 * emojicon_item. The adapter can be fed a fixed array or the recents list, whose later changes
 * show up after notifyDataSetChanged. Rows are recycled through a ViewHolder stored in each view's
 * tag.
 */
package app.emojicon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import cam.light.android.R;

import app.emoji.Emojicon;
import io.github.rockerhieu.emojicon.EmojiconTextView;

public final class EmojiconAdapter extends ArrayAdapter<Emojicon>{
    public static final class ViewHolder {
        public EmojiconTextView emojiconText;
    }

    public boolean useSystemDefault = false;

    public EmojiconAdapter(Context context, Emojicon[] data, boolean useSystemDefault) {
        super(context, R.layout.emojicon_item, data);
        this.useSystemDefault = useSystemDefault;
    }

    public EmojiconAdapter(Context context, RecentEmojiconList data, boolean useSystemDefault) {
        super(context, R.layout.emojicon_item, data);
        this.useSystemDefault = useSystemDefault;
    }

    @Override
    public final View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        if (v == null) {
            v = View.inflate(getContext(), R.layout.emojicon_item, null);
            holder = new ViewHolder();
            holder.emojiconText = (EmojiconTextView) v.findViewById(R.id.emojicon_icon);
            // The system-default flag is applied only when a row is first inflated, so changing
            // useSystemDefault afterwards does not reach rows that are being recycled.
            holder.emojiconText.setUseSystemDefault(useSystemDefault);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        Emojicon emoji = getItem(position);
        holder.emojiconText.setText(emoji.emoji);
        return v;
    }
}
