/*
 * On the first click, creates the fragment's country picker with ConfirmDismissCallback as its
 * selection handler. Later clicks reuse the stored dialog, and each click shows it only if it is
 * not already showing.
 */
package app.call.ui;

import android.view.View;

import app.dialogs.CountryPickerDialog;

public final class ShowDialogClickListener implements View.OnClickListener {
    public final StopRemoteVideoFragment fragment;

    public ShowDialogClickListener(StopRemoteVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        if (fragment.countryDialog == null) {
            fragment.countryDialog = new CountryPickerDialog(
                    fragment.context,
                    new ConfirmDismissCallback(fragment), true );
        }

        if (!fragment.countryDialog.isShowing()) {
            fragment.countryDialog.show();
        }
    }
}
