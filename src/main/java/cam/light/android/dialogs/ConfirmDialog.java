/*
 * The constructor builds a full-width dialog with no title around the agreement text, and only
 * show(listener) wires its two buttons. The plain show() inherited from Dialog therefore displays
 * buttons that do nothing until show(listener) has run.
 */
package cam.light.android.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cam.light.android.R;

/**
 * The user agreement with Accept and Reject (not cancelable): Accept calls onAccept, Reject calls
 * onDecline.
 */
public class ConfirmDialog extends Dialog {

    public interface ConsentListener {
        default void onAccept() {
        }

        default void onDecline() {
        }
    }

    public ConfirmDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutInflater.from(context).inflate(R.layout.confirm_aggrement_dialog, null, false));
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().windowAnimations = R.style.bounceDialogAnim;
        setCancelable(false);
        ((TextView) findViewById(R.id.descText)).setText(R.string.agreement_text);
    }

    public void show(ConsentListener listener) {
        View accept = findViewById(R.id.acceptBtn);
        View reject = findViewById(R.id.rejectBtn);
        // Each button dismisses first and then calls the listener, which must not be null; a later
        // show(listener) replaces both handlers.
        accept.setOnClickListener(view -> {
            dismiss();
            listener.onAccept();
        });
        reject.setOnClickListener(view -> {
            dismiss();
            listener.onDecline();
        });
        show();
    }
}
