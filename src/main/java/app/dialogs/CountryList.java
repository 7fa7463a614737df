/*
 * Gender filter picker. isVideo, fixed at construction, selects the preference key. show() reads
 * the stored choice, marks the matching option and shows VIP badges to non-VIP users.
 * saveAndDismiss writes a choice under the same key and then notifies the callback.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import cam.light.android.R;

import app.databinding.GenderGridBinding;
import app.main.Preferences;
import app.user.UserProfile;

public final class CountryList extends Dialog {
    /**
     * Chooses the key used by both show() and saveAndDismiss: "meetVideoType" when true,
     * "meetChatType" when false.
     */
    public final boolean isVideo;
    public final Context context;
    public final GenderGridBinding binding;
    public final InfoDialogCallback callback;

    public CountryList(Context context, InfoDialogCallback callback, boolean isVideo) {
        super(context);
        this.context = context;
        this.isVideo = isVideo;
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.select_gender_dialog, null, false);
        setContentView(binding.getRoot());
        Window window = getWindow();
        window.getAttributes().windowAnimations = R.style.bounceDialogAnim;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void show() {
        super.show();

        // Defaults to "all" when nothing is stored, so the first show checks the all option.
        String gender;

        if (isVideo) {
            gender = Preferences.getString2(context, "meetVideoType", "all");
        } else {
            gender = Preferences.getString2(context, "meetChatType", "all");
        }

        // Only "f" and "m" are matched, and any other stored value, "all" included, falls to the
        // last branch. Exactly one check mark is visible afterwards.
        if (gender.equals("f")) {

            binding.femaleCheck.setVisibility(View.VISIBLE);
            binding.allCheck.setVisibility(View.GONE);
            binding.maleCheck.setVisibility(View.GONE);
        } else if (gender.equals("m")) {
            binding.femaleCheck.setVisibility(View.GONE);
            binding.allCheck.setVisibility(View.GONE);
            binding.maleCheck.setVisibility(View.VISIBLE);
        } else {
            binding.femaleCheck.setVisibility(View.GONE);
            binding.allCheck.setVisibility(View.VISIBLE);
            binding.maleCheck.setVisibility(View.GONE);
        }

        // Requires UserProfile.currentUser to be set. DeleteAccountDialog nulls it during account
        // deletion.
        boolean isVip = UserProfile.currentUser.isVip;

        // Non-VIP users see badges on the female and male options only; the all option never gets
        // one.
        if (isVip) {
            binding.femaleVipIcon.setVisibility(View.GONE);
            binding.maleVipIcon.setVisibility(View.GONE);
        } else {
            binding.femaleVipIcon.setVisibility(View.VISIBLE);
            binding.maleVipIcon.setVisibility(View.VISIBLE);
        }

        // The listeners are rebuilt on every show, and each holds this dialog so it can save the
        // choice and close the dialog.
        binding.allButton.setOnClickListener(new AllGenderSelectListener(this));
        binding.femaleButton.setOnClickListener(new FemaleSelectListener(this));
        binding.maleButton.setOnClickListener(new MaleSelectListener(this));
        binding.closeButton.setOnClickListener(new GenderDialogDismissListener(this));
    }

    /**
     * Saving comes before the callback, so onSelected can already read the new value; dismiss runs
     * last. Example: a video dialog given "f" writes "f" under "meetVideoType", and the next show
     * checks the female option.
     */
    public static void saveAndDismiss(CountryList dialog, String type) {

        if (dialog.isVideo) {
            Preferences.saveString(dialog.context, "meetVideoType", type);
        } else {
            Preferences.saveString(dialog.context, "meetChatType", type);
        }

        dialog.callback.onSelected();
        dialog.dismiss();
    }

    /**
     * Called once per saved selection, before the dialog closes. The close button never calls it.
     */
    public interface InfoDialogCallback {
        void onSelected();
    }
}
