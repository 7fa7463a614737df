/*
 * Dialog where the user edits WhatsApp, Instagram, Facebook and TikTok handles and previews them
 * as tappable links. Each input carries a SocialAccountTextWatcher. refreshLinks copies the
 * trimmed text into the four id fields and shows or hides the matching preview buttons; the click
 * listeners build URLs from those fields and open them through openUrl. show fills the inputs from
 * UserProfile.currentUser before displaying, and the save button passes the fields to
 * SaveSocialMediaClickListener.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.databinding.SocialLinksBinding;
import app.user.UserProfile;
import cam.light.android.R;

import androidx.databinding.DataBindingUtil;

public final class SocialMediaDialog extends Dialog {

    public final Context context;
    public final SocialLinksBinding binding;
    /**
     * The four id fields start empty and are replaced by refreshLinks; the link and save listeners
     * read them.
     */
    public String facebookId = "";
    public String whatsappNumber = "";
    /**
     * Created on first use by SaveSocialMediaClickListener and kept for later saves.
     */
    public ProgressDialog loadingDialog;
    public String instagramId = "";
    public String tiktokId = "";

    public SocialMediaDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SocialLinksBinding d = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.social_media_dialog, null, false);
        this.binding = d;
        setContentView(d.getRoot());

        getWindow().getAttributes().windowAnimations = R.style.bounceDialogAnim;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        getWindow().setGravity(Gravity.CENTER);
        d.whatsEt.addTextChangedListener(new SocialAccountTextWatcher(this));
        d.instaEt.addTextChangedListener(new SocialAccountTextWatcher(this));
        d.faceEt.addTextChangedListener(new SocialAccountTextWatcher(this));
        d.tikEt.addTextChangedListener(new SocialAccountTextWatcher(this));
        d.whatsappBtn.setOnClickListener(new WhatsAppClickListener(this));
        d.facebookBtn.setOnClickListener(new FacebookClickListener(this));
        d.instagramBtn.setOnClickListener(new InstagramClickListener(this));
        d.tiktokBtn.setOnClickListener(new TikTokClickListener(this));
        // Run once so the preview matches the inputs before any text changes; with all inputs
        // empty it hides the preview.
        refreshLinks();
        d.saveBtn.setOnClickListener(new SaveSocialMediaClickListener(this));
    }

    /**
     * Starts an ACTION_VIEW intent through the dialog's context. If no app can handle the URL,
     * startActivity throws ActivityNotFoundException.
     */
    public static void openUrl(SocialMediaDialog dialog, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        dialog.context.startActivity(intent);
    }

    /**
     * Re-reads all four inputs on every call, not just the changed one, so fields and buttons
     * always match the current text.
     */
    public final void refreshLinks() {
        SocialLinksBinding d = binding;
        // Example: an input of "  abc " is stored as "abc".
        facebookId = d.faceEt.getText().toString().trim();
        whatsappNumber = d.whatsEt.getText().toString().trim();
        instagramId = d.instaEt.getText().toString().trim();
        tiktokId = d.tikEt.getText().toString().trim();
        // When all four are empty, the whole preview is hidden and each button's own visibility is
        // left as it was.
        if (facebookId.isEmpty() && whatsappNumber.isEmpty() && instagramId.isEmpty() && tiktokId.isEmpty()) {
            d.previewLayout.setVisibility(View.GONE);
            return;
        }
        d.previewLayout.setVisibility(View.VISIBLE);
        // Each button's child at index 1 is cast to TextView as its label, so the layouts must
        // keep that child order.
        if (facebookId.isEmpty()) {
            d.facebookBtn.setVisibility(View.GONE);
        } else {
            d.facebookBtn.setVisibility(View.VISIBLE);
            ((TextView) d.facebookBtn.getChildAt(1)).setText(this.facebookId);
        }
        if (whatsappNumber.isEmpty()) {
            d.whatsappBtn.setVisibility(View.GONE);
        } else {
            d.whatsappBtn.setVisibility(View.VISIBLE);
            ((TextView) d.whatsappBtn.getChildAt(1)).setText(whatsappNumber);
        }
        if (instagramId.isEmpty()) {
            d.instagramBtn.setVisibility(View.GONE);
        } else {
            d.instagramBtn.setVisibility(View.VISIBLE);
            ((TextView) d.instagramBtn.getChildAt(1)).setText(instagramId);
        }
        if (tiktokId.isEmpty()) {
            d.tiktokBtn.setVisibility(View.GONE);
        } else {
            d.tiktokBtn.setVisibility(View.VISIBLE);
            ((TextView) d.tiktokBtn.getChildAt(1)).setText(tiktokId);
        }

    }

    @Override
    public final void show() {
        SocialLinksBinding d = binding;
        // setText fires each input's text watcher, so the stored values pass through the same path
        // as typed text.
        d.whatsEt.setText(UserProfile.currentUser.whatsappId);
        d.faceEt.setText(UserProfile.currentUser.facebookId);
        d.instaEt.setText(UserProfile.currentUser.instagramId);
        d.tikEt.setText(UserProfile.currentUser.tiktokId);
        super.show();
    }
}
