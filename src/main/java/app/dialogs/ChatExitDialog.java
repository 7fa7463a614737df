/*
 * A confirmation dialog built entirely in its constructor. The caller's ExitDialogListener is its
 * only way back to the caller, and the OK button is the only place that calls it.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import app.databinding.TwoTextBinding;

import cam.light.android.R;

/**
 * Asks whether to leave the running chat. Confirming tells the listener and closes the dialog;
 * cancelling only closes it.
 */
public final class ChatExitDialog extends Dialog {
    public final TwoTextBinding binding;
    public final ExitDialogListener listener;

    /**
     * Called only on confirmation. Back and the cancel button never reach it.
     */
    public interface ExitDialogListener {
        void onExitConfirmed();
    }

    public ChatExitDialog(Context context, ExitDialogListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.confirm_endcall_dialog, null, false);
        setContentView(binding.getRoot());
        Window window = getWindow();
        window.getAttributes().windowAnimations = R.style.bounceDialogAnim;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The back key closes it like the cancel button, without telling the listener.
        setCancelable(true);
        window.setGravity(Gravity.CENTER);
        binding.okButton.setOnClickListener(view -> {
            // The listener runs before dismiss, while the dialog is still showing.
            listener.onExitConfirmed();
            dismiss();
        });
        binding.cancelButton.setOnClickListener(view -> dismiss());
    }
}
