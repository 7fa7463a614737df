/*
 * Handles the server reply to an image upload shown by SendingImageDialog. On success it appends
 * the returned photo URL as an outgoing message to the fragment's MessageAdapter, sends it and
 * scrolls to it. On failure it toasts the server's message. The sending dialog is closed in both
 * cases.
 */
package app.dialogs;

import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import app.adapter.MessageAdapter;
import pelbelio.SendImageListener;
import app.model.ChatMessage;

import com.android.volley.Response;

public final class ImageUploadResponseListener implements Response.Listener<JSONObject> {
    public final SendingImageDialog dialog;
    /**
     * Typed as the marker interface, but the constructor takes a SendImageListener, which the cast
     * below relies on to reach the fragment's adapter.
     */
    public final SendingImageDialog.SendingImageCallback callback;

    public ImageUploadResponseListener(SendingImageDialog dialog, SendImageListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        // A missing "success" key reads as false and takes the failure branch.
        boolean success = jsonObject.optBoolean("success");
        if (success) {
            if (callback != null) {
                String photoUrl = jsonObject.optString("url");

                MessageAdapter messageAdapter = ((SendImageListener) callback).fragment.messageAdapter;

                messageAdapter.prepareForNewMessage();
                ChatMessage message = new ChatMessage(2);
                message.msgUrl = photoUrl;
                message.isSender = true;
                // Appended at the end, so the inserted position is size minus one: with 5 earlier
                // messages the new one sits at index 4.
                messageAdapter.messages.add(message);
                messageAdapter.notifyItemInserted(messageAdapter.messages.size() - 1);
                messageAdapter.sender.sendMessage(message);
                RecyclerView messagesRecyclerView = messageAdapter.recyclerView;
                // When the adapter has no RecyclerView, the message is still added and sent, but
                // nothing scrolls.
                if (messagesRecyclerView != null) {
                    messagesRecyclerView.scrollToPosition(messageAdapter.messages.size() - 1);
                }

            }
        } else {
            // Without a "msg" key, the only visible sign of failure is the dialog closing.
            if (jsonObject.has("msg")) {
                Toast.makeText(dialog.context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
            }
        }

        // The dialog's dismiss also cancels any other "sendingImg" requests on its queue.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
