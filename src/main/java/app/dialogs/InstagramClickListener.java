/*
 * Click handler that opens the dialog's instagramId as an instagram.com profile URL through
 * SocialMediaDialog.openUrl.
 */
package app.dialogs;

import android.view.View;

public final class InstagramClickListener implements View.OnClickListener {

    public final SocialMediaDialog dialog;

    public InstagramClickListener( SocialMediaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String url = "http://instagram.com/" + dialog.instagramId;
        SocialMediaDialog.openUrl(dialog, url);
    }
}
