package app.dialogs;

import android.view.View;

/**
 * "All" option of CountryList: open to every user, it saves "all" and closes the dialog.
 */
public final class AllGenderSelectListener implements View.OnClickListener {
    public final CountryList countryList;

    public AllGenderSelectListener(CountryList dialog) {
        countryList = dialog;
    }

    @Override
    public void onClick(View view) {
        CountryList.saveAndDismiss(countryList, "all");
    }
}
