/*
 * Close button for CountryList: dismisses without saving or calling its callback, leaving the
 * stored preference unchanged.
 */
package app.dialogs;

import android.view.View;

public final class GenderDialogDismissListener implements View.OnClickListener {
    public final CountryList countryList;

    public GenderDialogDismissListener(CountryList dialog) {
        countryList = dialog;
    }

    @Override
    public void onClick(View view) {
        countryList.dismiss();
    }
}
