package app.dialogs;

import android.view.View;

/**
 * "All" option of CountryList: open to every user, it saves "all" and closes the dialog.
 */
public final class ProfileFragment implements View.OnClickListener {
    public final CountryList countryList;

    public ProfileFragment(CountryList dialog) {
        countryList = dialog;
    }

    @Override
    public void onClick(View view) {
        CountryList.saveAndDismiss(countryList, "all");
    }
}
