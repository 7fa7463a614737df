/*
 * Handles a tap on one country row: records the country on the dialog, saves it under the video or
 * chat key, moves the check mark to the tapped row and notifies the dialog's listener.
 */
package app.dialogs;

import android.view.View;

import app.main.Preferences;

public final class CountryItemClickListener implements View.OnClickListener {
    public final CountryPickerDialog.CountryAdapter.CountryViewHolder holder;
    public final String country;

    public CountryItemClickListener(CountryPickerDialog.CountryAdapter.CountryViewHolder holder, String country) {
        this.holder = holder;
        this.country = country;
    }

    @Override
    public final void onClick(View v) {
        holder.adapter.dialog.selectedCountry = this.country;
        // "all" is saved as an empty string, which the dialog reads back on open as the "all" row.
        String cSave = country.equals("all")? "": country;
        if (holder.adapter.dialog.isVideo)
            Preferences.saveString(holder.adapter.dialog.context, "meetVideoCountry", cSave);

        else
            Preferences.saveString(holder.adapter.dialog.context, "meetChatCountry", cSave);

        // not selected
        holder.adapter.notifyItemChanged(holder.adapter.selectedIndex);
        // select
        holder.adapter.selectedIndex = holder.getAdapterPosition();
        // The old index was redrawn before being overwritten, so its check clears; refreshing the
        // new position lets binding show its check.
        holder.adapter.notifyItemChanged(holder.adapter.selectedIndex);
        holder.adapter.dialog.listener.onCountrySelected();
    }
}
