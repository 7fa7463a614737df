/*
 * Handles a choice in the country picker. It closes the dialog if it is still open, then redraws
 * the fragment's country icon from the saved preference.
 */
package app.call.ui;

import app.dialogs.CountryPickerDialog;

public final class ConfirmDismissCallback implements CountryPickerDialog.OnCountrySelectedListener {

    public final StopRemoteVideoFragment fragment;

    public ConfirmDismissCallback(StopRemoteVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountrySelected() {
        if (fragment.countryDialog.isShowing()) {
            fragment.countryDialog.dismiss();
        }
        fragment.updateCountryIcon();
    }
}
