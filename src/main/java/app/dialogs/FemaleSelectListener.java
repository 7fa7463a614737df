package app.dialogs;

import android.view.View;

import app.user.UserProfile;

import cam.light.android.activities.MainActivity;

/**
 * Female option of CountryList. Only a VIP user may pick a gender; anyone else gets the VIP offer
 * and the dialog closes without saving.
 */
public final class FemaleSelectListener implements View.OnClickListener {
    public final CountryList countryList;

    public FemaleSelectListener(CountryList dialog) {
        countryList = dialog;
    }

    @Override
    public void onClick(View view) {
        if (UserProfile.currentUser.isVip) {
            CountryList.saveAndDismiss(countryList, "f");
        } else {
            ((MainActivity) countryList.context).showProgress();
            countryList.dismiss();
        }
    }
}
