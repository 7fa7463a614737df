/*
 * Click handler that opens a wa.me chat link for the dialog's whatsappNumber with a fixed
 * prefilled text query, through SocialMediaDialog.openUrl.
 */
package app.dialogs;

import android.view.View;

public final class WhatsAppClickListener implements View.OnClickListener {

    public final SocialMediaDialog dialog;

    public WhatsAppClickListener(SocialMediaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String url = "https://wa.me/" + dialog.whatsappNumber + "?text=" + "LitC";
        SocialMediaDialog.openUrl(dialog, url);
    }
}
