/*
 * Same lazy pattern for the gender filter: the first click builds a CountryList dialog with an
 * InfoDismissCallback and stores it in fragment.genderDialog. Every click shows that dialog unless
 * it is already showing.
 */
package app.call.ui;

import android.view.View;

import app.dialogs.CountryList;

public final class ShowInfoClickListener implements View.OnClickListener {
    public final StopRemoteVideoFragment fragment;

    public ShowInfoClickListener(StopRemoteVideoFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onClick(View v) {

        if (fragment.genderDialog == null) {
            fragment.genderDialog = new CountryList(
                    fragment.context,
                    new InfoDismissCallback(fragment),
                    true
            );
        }

        if (!fragment.genderDialog.isShowing()) {
            fragment.genderDialog.show();
        }
    }
}
