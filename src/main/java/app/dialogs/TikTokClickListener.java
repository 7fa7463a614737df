/*
 * Click handler that opens the dialog's tiktokId as a tiktok.com/@ profile URL through
 * SocialMediaDialog.openUrl.
 */
package app.dialogs;

import android.view.View;

public final class TikTokClickListener implements View.OnClickListener {

    public final SocialMediaDialog dialog;

    public TikTokClickListener( SocialMediaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String url = "https://www.tiktok.com/@" + dialog.tiktokId;
        SocialMediaDialog.openUrl(dialog, url);
    }
}
