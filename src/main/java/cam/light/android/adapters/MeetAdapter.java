/*
 * Binds the caller's list of meet records to cards and passes taps on to the MeetItemListener
 * given at construction; the adapter starts no screen itself. The list is the caller's own, read
 * at each bind. Because cards are recycled, each bind sets or clears every part it changes, so
 * nothing carries over from the card's earlier record.
 */
package cam.light.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Locale;

import cam.light.android.R;
import cam.light.android.models.MeetRecord;

/**
 * The past meets as cards: picture (tap: the profile), name, country and date, and a chat button.
 * A record with id 0 is the placeholder of an empty history.
 */
public class MeetAdapter extends RecyclerView.Adapter<MeetAdapter.Holder> {
    private final ArrayList<MeetRecord> meets;
    private final Context context;
    private final MeetItemListener listener;

    public MeetAdapter(ArrayList<MeetRecord> meets, Context context, MeetItemListener listener) {
        this.meets = meets;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.old_meet_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final MeetRecord meet = meets.get(position);
        // The placeholder must clear what a recycled card may carry: the chat button is hidden and
        // the picture's click removed, or tapping the icon would open the profile of the card's
        // earlier record.
        if (meet.id == 0) {
            holder.name.setText(R.string.noMeetsYet);
            holder.details.setText("");
            holder.image.setImageResource(R.drawable.ic_user);
            holder.chat.setVisibility(View.GONE);
            holder.image.setOnClickListener(null);
            return;
        }
        holder.name.setText(meet.fullName);
        // Country code shown as its name, then the date as the record holds it, e.g. "France · "
        // followed by that date.
        holder.details.setText(new Locale("", meet.country).getDisplayCountry() + " · " + meet.date);
        // Shown again because a recycled placeholder card has it hidden.
        holder.chat.setVisibility(View.VISIBLE);
        Glide.with(context).load(meet.profileUrl).apply(new RequestOptions().placeholder(R.drawable.ic_user)).into(holder.image);
        // peerId is held as text and only parsed on the tap, e.g. "42" gives 42; a non-numeric
        // peerId throws NumberFormatException at that moment, not at bind.
        holder.image.setOnClickListener(v -> listener.onProfileClick(Integer.parseInt(meet.peerId)));
        // The chat button passes peerId on as text, without parsing.
        holder.chat.setOnClickListener(v -> listener.onItemClick(meet.profileUrl, meet.fullName, meet.peerId));
    }

    @Override
    public int getItemCount() {
        return meets.size();
    }

    public interface MeetItemListener {
        void onItemClick(String profileUrl, String name, String peerId);

        void onProfileClick(int id);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name, details;
        final Button chat;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.meetItem_image);
            name = itemView.findViewById(R.id.meetItem_name);
            details = itemView.findViewById(R.id.meetItem_details);
            chat = itemView.findViewById(R.id.meetItem_chatBtn);
        }
    }
}
