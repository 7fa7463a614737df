/*
 * After a selection in the CountryList dialog opened by ShowInfoClickListener, redraws the
 * fragment's gender icon from the stored meetVideoType preference.
 */
package app.call.ui;

import app.dialogs.CountryList;

public final class InfoDismissCallback
        implements CountryList.InfoDialogCallback {
    public final StopRemoteVideoFragment fragment;
    public InfoDismissCallback(StopRemoteVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected() {
        fragment.updateGenderIcon();
    }
}
