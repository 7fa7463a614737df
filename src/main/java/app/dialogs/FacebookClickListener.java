/*
 * Click handler that opens the dialog's facebookId as a facebook.com profile URL through
 * SocialMediaDialog.openUrl.
 */
package app.dialogs;

import android.view.View;

public final class FacebookClickListener implements View.OnClickListener {

    public final SocialMediaDialog dialog;

    public FacebookClickListener( SocialMediaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String url = "https://www.facebook.com/" + dialog.facebookId;
        SocialMediaDialog.openUrl(dialog, url);
    }
}
