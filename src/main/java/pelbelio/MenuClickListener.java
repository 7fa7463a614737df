/*
 * Opens the country picker for a StopChatFragment. The dialog is built on the first click with
 * DialogDismissCallback, which closes it and reloads the flag on selection. It is then stored on
 * the fragment and reused, and a click while it is showing does nothing.
 */
package pelbelio;

import android.view.View;

import app.dialogs.CountryPickerDialog;

public final class MenuClickListener implements View.OnClickListener {
    public final StopChatFragment fragment;

    public MenuClickListener(StopChatFragment stopChatFragment) {
        fragment = stopChatFragment;
    }

    @Override
    public final void onClick(View view) {
        final StopChatFragment stopChatFragment = fragment;
        if (stopChatFragment.countryDialog == null) {
            stopChatFragment.countryDialog =
                    new CountryPickerDialog(stopChatFragment.context, new DialogDismissCallback(stopChatFragment), false);
        }

        if (!stopChatFragment.countryDialog.isShowing()) {
            stopChatFragment.countryDialog.show();
        }
    }
}
