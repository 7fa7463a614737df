/*
 * Saves the blur-effect switch state as the preference "SettingBlurEffect" on each toggle, writing
 * "1" when checked and "0" otherwise.
 */
package app.settings;

import android.widget.CompoundButton;

import app.main.Preferences;

public final class BlurEffectSwitchListener implements CompoundButton.OnCheckedChangeListener
{
	public final SettingFragment fragment;
	
	public BlurEffectSwitchListener( SettingFragment setFragment )
	{
		fragment = setFragment;
	}
	
	@Override
	public final void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
	{
		Preferences.saveString( fragment.context, "SettingBlurEffect", isChecked ? "1" : "0" );
	}
}
