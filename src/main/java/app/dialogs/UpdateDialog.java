/*
 * Non-cancelable update prompt 300 dp wide. OK opens the given URL with ACTION_VIEW and leaves the
 * prompt in place. Cancel dismisses it and finishes this activity along with the activities below
 * it that share its affinity.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.databinding.OkCancelBaseBinding;
import app.main.ViewUtils;
import cam.light.android.R;

import androidx.databinding.DataBindingUtil;

public final class UpdateDialog extends Dialog {

    public final Context context;

    public UpdateDialog(Context context, String url) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        OkCancelBaseBinding d = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.update_dialog, null, false);
        setContentView(d.getRoot());

        getWindow().getAttributes().windowAnimations = R.style.bounceDialogAnim;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // ViewUtils.dpToPx gives the pixel width for 300 dp; the int cast drops any fraction.
        getWindow().setLayout((int) ViewUtils.dpToPx(300.0f, context), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back presses and outside touches cannot close it, so only the two buttons act.
        setCancelable(false);
        getWindow().setGravity(Gravity.CENTER);

        d.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The dialog is not dismissed here, so it is still showing when the user returns.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            }
        });
        d.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The context must be an Activity for the finishAffinity cast.
                dismiss();
                ((Activity) context).finishAffinity();
            }
        });
    }
}
