/*
 * When the country picker reports a choice, this callback closes that dialog if it is still
 * showing. It then has StopChatFragment reload its country flag so the flag matches the new pick.
 */
package pelbelio;

import app.dialogs.CountryPickerDialog;

public final class DialogDismissCallback implements CountryPickerDialog.OnCountrySelectedListener {
    public final StopChatFragment fragment;

    public DialogDismissCallback(StopChatFragment stopChatFragment) {
        fragment = stopChatFragment;
    }

    @Override
    public final void onCountrySelected() {
        final StopChatFragment stopChatFragment = fragment;
        if (stopChatFragment.countryDialog.isShowing()) {
            stopChatFragment.countryDialog.dismiss();
        }

        stopChatFragment.loadCountryFlag();
    }
}
