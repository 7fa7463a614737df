/*
 * Non-cancelable 300 dp wide dialog shown during an image upload, with a cancel button. It owns a
 * Volley queue, and dismiss cancels the requests tagged "sendingImg" on it. The cancel button, the
 * error listener and the response listener all end the upload through this dismiss.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import cam.light.android.R;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import app.databinding.CancelOnlyBinding;
import app.main.ViewUtils;

public final class SendingImageDialog extends Dialog {
    /**
     * Upload requests must be added to this queue with the tag "sendingImg" for dismiss to cancel
     * them.
     */
    public final RequestQueue requestQueue;
    public final Context context;

    public SendingImageDialog(final Context context) {
        super(context);
        this.context = context;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final CancelOnlyBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.sending_image_dialog, null, false);
        setContentView(binding.getRoot());
        Window window = getWindow();
        window.getAttributes().windowAnimations = R.style.bounceDialogAnim;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        float px = ViewUtils.dpToPx(300, context);
        window.setLayout((int) px, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        binding.cancelButton.setOnClickListener(new SendingImageDismissListener(this));
        this.requestQueue = Volley.newRequestQueue(context);
    }

    @Override
    public void dismiss() {
        // cancel the pending upload request tagged for this dialog
        requestQueue.cancelAll("sendingImg");
        // Volley delivers no response for a cancelled request, so after cancelling, the upload
        // listeners aren't called.
        super.dismiss();
    }

    /**
     * Empty marker type; ImageUploadResponseListener stores a SendImageListener under it.
     */
    public interface SendingImageCallback {
    }
}
