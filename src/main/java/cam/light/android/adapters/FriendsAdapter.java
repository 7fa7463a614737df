/*
 * Binds the caller's list of friends to rows and turns a tap on a row into the chat screen through
 * chatIntent. The adapter keeps the list object it was given, so the caller refills that same list
 * and then calls refresh to redraw. chatIntent is public and static, so code without an adapter
 * can build the same intent.
 */
package cam.light.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Locale;

import cam.light.android.PrivateChatActivity;
import cam.light.android.R;
import cam.light.android.models.PeerUser;

/** The friends list: picture, name and country; tapping a friend opens the chat with them. */
public class FriendsAdapter extends RecyclerView.Adapter<FriendsAdapter.Holder> {
    private final Context context;
    /**
     * The caller's own list, not a copy: changes to it show only after refresh, and getItemCount
     * reads its size at once.
     */
    private final ArrayList<PeerUser> friends;

    public FriendsAdapter(Context context, ArrayList<PeerUser> friends) {
        this.context = context;
        this.friends = friends;
    }

    /** The list was refilled in place. */
    public void refresh() {
        // Rebinds every row with no item animations; there is no finer notice for a single added
        // or removed friend.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.old_friend_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final PeerUser friend = friends.get(position);
        holder.name.setText(friend.getFullName());
        // The country is kept as a code; a Locale with an empty language and that code gives the
        // country's name in the device's language, e.g. "FR" shows as "France" on an English
        // device.
        holder.country.setText(new Locale("", friend.getCountry()).getDisplayCountry());
        Glide.with(context).load(friend.getProfileUrl()).apply(new RequestOptions().placeholder(R.drawable.ic_user)).into(holder.image);
        // The listener is set again on each bind, so a recycled row opens the chat of the friend
        // now shown in it.
        holder.itemView.setOnClickListener(v -> context.startActivity(chatIntent(context, friend)));
    }

    /**
     * The chat with the friend, with the same extras the history screen gives it; the id travels
     * as text.
     */
    public static Intent chatIntent(Context context, PeerUser friend) {
        Intent intent = new Intent(context, PrivateChatActivity.class);
        // Stored as a String extra, so reading it with getIntExtra would give the default value
        // instead of the id.
        intent.putExtra("userId", String.valueOf(friend.getId()));
        intent.putExtra("fullname", friend.getFullName());
        intent.putExtra("profileImg", friend.getProfileUrl());
        intent.putExtra("country", friend.getCountry());
        intent.putExtra("gender", friend.getGender());
        intent.putExtra("lang", friend.getLang());
        return intent;
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name, country;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.friendRow_image);
            name = itemView.findViewById(R.id.friendRow_name);
            country = itemView.findViewById(R.id.friendRow_country);
        }
    }
}
