/*
 * Opens the CountryList dialog held in the fragment's genderDialog field. It is built on the first
 * click with OptionsDialogCallback, which refreshes the gender icon on selection, and then reused.
 * A click while it is showing is ignored.
 */
package pelbelio;

import android.view.View;

import app.dialogs.CountryList;

public final class OptionsClickListener implements View.OnClickListener {
    public final StopChatFragment fragment;

    public OptionsClickListener(StopChatFragment stopChatFragment) {
        fragment = stopChatFragment;
    }

    @Override
    public final void onClick(View view) {
        final StopChatFragment stopChatFragment = fragment;
        if (stopChatFragment.genderDialog == null) {
            stopChatFragment.genderDialog =
                    new CountryList(stopChatFragment.context, new OptionsDialogCallback(stopChatFragment), false);
        }

        if (!stopChatFragment.genderDialog.isShowing()) {
            stopChatFragment.genderDialog.show();
        }
    }
}
