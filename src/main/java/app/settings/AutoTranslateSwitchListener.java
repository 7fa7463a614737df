/*
 * Saves the auto-translate switch state as the preference "SettingAutoTranslate" on each toggle,
 * writing "1" when the switch is checked and "0" when it is not.
 */
package app.settings;

import android.widget.CompoundButton;

import app.main.Preferences;

public final class AutoTranslateSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    public final SettingFragment fragment;

    public AutoTranslateSwitchListener( SettingFragment setFragment )
    {
        fragment = setFragment;
    }

    @Override
    public final void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
    {
        Preferences.saveString( fragment.context, "SettingAutoTranslate", isChecked ? "1" : "0" );
    }
}
