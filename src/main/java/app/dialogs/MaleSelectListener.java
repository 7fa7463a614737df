package app.dialogs;

import android.view.View;

import app.user.UserProfile;

import cam.light.android.activities.MainActivity;

/**
 * Male option of CountryList. Only a VIP user may pick a gender; anyone else gets the VIP offer
 * and the dialog closes without saving.
 */
public final class MaleSelectListener implements View.OnClickListener {
    public final CountryList countryList;

    public MaleSelectListener(CountryList dialog) {
        countryList = dialog;
    }

    @Override
    public void onClick(View view) {
        if (UserProfile.currentUser.isVip) {
            CountryList.saveAndDismiss(countryList, "m");
        } else {
            ((MainActivity) countryList.context).showProgress();
            countryList.dismiss();
        }
    }
}
