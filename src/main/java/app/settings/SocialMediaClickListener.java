/*
 * Opens the settings screen's social-media dialog on tap, building it on the first tap and keeping
 * it on the SettingFragment for reuse.
 */
package app.settings;

import android.view.View;

import app.dialogs.SocialMediaDialog;

public final class SocialMediaClickListener implements View.OnClickListener
{
	public final SettingFragment fragment;
	
	public SocialMediaClickListener( SettingFragment setFragment )
	{
		fragment = setFragment;
	}
	
	@Override
	public final void onClick( View v )
	{
		if( fragment.socialMediaDialog == null )
			fragment.socialMediaDialog = new SocialMediaDialog( fragment.context );
		
		// A tap while the dialog is already on screen does nothing.
		if( !fragment.socialMediaDialog.isShowing() )
			fragment.socialMediaDialog.show();
	}
}
