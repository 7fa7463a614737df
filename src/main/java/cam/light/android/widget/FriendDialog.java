/*
 * A dialog for a friend request: the caller sets the name, peer id and room id, then shows it.
 * Each button dismisses the dialog, answers the request through CallManager with those ids, and
 * then informs the listener. The ids are read only when a button is tapped, so they must be set
 * before that; if they are never set, they stay 0.
 */
package cam.light.android.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cam.light.android.CallManager;
import cam.light.android.R;

/**
 * A friend request from the peer of the random chat: accepting or refusing answers the peer through
 * the server and tells the listener.
 */
public class FriendDialog extends Dialog {
    private final Context context;
    private final FriendDialogListener listener;
    private final TextView text;
    private int peerId, roomId;

    /**
     * The dialog belongs to the activity, while its layout and the request string are read through
     * context.
     */
    public FriendDialog(Context context, Activity activity, FriendDialogListener listener) {
        super(activity);
        this.context = context;
        this.listener = listener;
        View layout = LayoutInflater.from(context).inflate(R.layout.friend_request_dialog, null);
        text = layout.findViewById(R.id.FriendDialog_text);
        layout.findViewById(R.id.FriendDialog_acceptBtn).setOnClickListener(v -> {
            dismiss();
            CallManager.getInstance().answerFriendRequest(true, peerId, roomId);
            // Accepting hands the peer id on to the listener; refusing passes nothing.
            listener.onAccept(peerId);
        });
        layout.findViewById(R.id.FriendDialog_rejectBtn).setOnClickListener(v -> {
            dismiss();
            CallManager.getInstance().answerFriendRequest(false, peerId, roomId);
            listener.onCancel();
        });
        setContentView(layout);
    }

    public void setName(String name) {
        text.setText(String.format(context.getString(R.string.friendRequestFrom), name));
    }

    public void setPeerId(int peerId) {
        this.peerId = peerId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public interface FriendDialogListener {
        void onAccept(int peerId);

        void onCancel();
    }
}
