package cam.light.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cam.light.android.R;
import cam.light.android.adapters.FriendsAdapter;
import cam.light.android.data.FriendStore;
import cam.light.android.models.PeerUser;

/**
 * The Chats tab of the main screen of this version: the friends in FriendStore, each with the
 * count of their unread messages; a tap on a friend opens the chat with them.
 */
public class ChatsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.old_tab_fragment, container, false);
        ((TextView) view.findViewById(R.id.OldTab_title)).setText(R.string.chatsTab);
        LinearLayout list = view.findViewById(R.id.OldTab_list);
        FriendStore store = new FriendStore(inflater.getContext());
        for (PeerUser friend : store.getFriends()) {
            TextView row = new TextView(inflater.getContext());
            int unread = store.getUnreadCount(friend.getId());
            row.setText(unread > 0 ? friend.getFullName() + " (" + unread + ")" : friend.getFullName());
            row.setOnClickListener(v -> startActivity(FriendsAdapter.chatIntent(v.getContext(), friend)));
            list.addView(row);
        }
        if (list.getChildCount() == 0) {
            TextView empty = new TextView(inflater.getContext());
            empty.setText(R.string.noFriendsYet);
            list.addView(empty);
        }
        store.close();
        return view;
    }
}
