/*
 * Confirmation dialog for account deletion. Confirm goes ahead only when the typed text equals
 * confirmText. It then clears the current user and the stored token and opens the login screen.
 * Any other text refocuses the field and shows a toast asking the user to type the word.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import cam.light.android.R;
import cam.light.android.activities.SplashActivity;

import app.databinding.EditTextBinding;
import app.main.Preferences;
import app.main.ViewUtils;
import app.user.UserProfile;

public final class DeleteAccountDialog extends Dialog {
    public final EditTextBinding binding;
    public final Context context;
    /**
     * Compared with equals, so a different case or extra whitespace fails the check. The label
     * text set below is a separate literal and must stay identical to this one.
     */
    public final String confirmText = "delete account";

    public DeleteAccountDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.delete_account_dialog, null, false);
        setContentView(binding.getRoot());
        Window window = getWindow();
        window.getAttributes().windowAnimations = R.style.bounceDialogAnim;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // context must be an Activity for this cast. The width is 90% of the screen, so 1080 px
        // gives 972 px.
        int screenWidth = ViewUtils.getScreenWidth((Activity) context);
        window.setLayout((int) (screenWidth * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        window.setGravity(Gravity.CENTER);
        binding.deleteTxt.setText("delete account");
        binding.confirmBtn.setOnClickListener(view -> {

            if (binding.editText.getText().toString().equals(confirmText)) {
                Toast.makeText(context, context.getString(R.string.account_has_deleted), Toast.LENGTH_SHORT).show();
                dismiss();
                // The dialog closes first. The user and token are then cleared before navigation,
                // so the login screen opens with no current user set.
                UserProfile.currentUser = null;
                Preferences.saveString(context, "token", "");
                SplashActivity.goToLogin(context);
            } else {
                binding.editText.requestFocus();
                Toast.makeText(context, context.getString(R.string.please_type_word_to_delete), Toast.LENGTH_SHORT).show();
            }
        });
        binding.cancelBtn.setOnClickListener(view -> dismiss());
    }

    @Override
    public void show() {
        super.show();
        // Cleared on every show, so a reopened dialog never shows the text of an earlier attempt.
        binding.editText.setText("");

    }
}
