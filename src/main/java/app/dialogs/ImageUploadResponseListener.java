package app.dialogs;

import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import adapters.MessageAdapter;
import pelbelio.SendImageListener;
import models.ChatMessage;

/**
 * Handles the upload reply. On success it appends an outgoing image message to the chat. The
 * sending dialog is closed in every case.
 */
public final class ImageUploadResponseListener implements a4.m_2.b_2 {
    public final SendingImageDialog dialog;
    public final SendingImageDialog.SendingImageCallback callback;

    public ImageUploadResponseListener(SendingImageDialog dialog, SendImageListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void a(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        // A missing "success" key reads as false.
        boolean success = jsonObject.optBoolean("success");
        if (success) {
            if (callback != null) {
                String photoUrl = jsonObject.optString("url");

                // callback must be a SendImageListener, or this cast throws ClassCastException.
                MessageAdapter messageAdapter = ((SendImageListener) callback).fragment.messageAdapter;

                messageAdapter.beforeMessageAdded();
                ChatMessage message = new ChatMessage(2);
                message.content = photoUrl;
                message.isMine = true;
                // Appended at the end, so size() - 1 is the new message's index in both calls
                // below.
                messageAdapter.messages.add(message);
                messageAdapter.g(messageAdapter.messages.size() - 1);
                messageAdapter.messageListener.onMessageAdded(message);
                RecyclerView messagesRecyclerView = messageAdapter.recyclerView;
                if (messagesRecyclerView != null) {
                    messagesRecyclerView.a0(messageAdapter.messages.size() - 1);
                }

            }
        } else {
            // A failure reply without a "msg" key shows nothing.
            if (jsonObject.has("msg")) {
                Toast.makeText(dialog.context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
            }
        }

        // Guarded because the user may already have closed the dialog with cancel.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
