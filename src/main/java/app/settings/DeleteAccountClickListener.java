/*
 * Opens the settings screen's delete-account dialog on tap, building it on the first tap and
 * keeping it on the SettingFragment for reuse.
 */
package app.settings;

import android.view.View;

import app.dialogs.DeleteAccountDialog;

public final class DeleteAccountClickListener implements View.OnClickListener
{
	public final SettingFragment fragment;
	
	public DeleteAccountClickListener( SettingFragment setFragment )
	{
		fragment = setFragment;
	}
	
	@Override
	public final void onClick( View v )
	{
		if( fragment.deleteAccountDialog == null )
			fragment.deleteAccountDialog = new DeleteAccountDialog( fragment.context );
		
		// A tap while the dialog is already on screen does nothing.
		if( !fragment.deleteAccountDialog.isShowing() )
			fragment.deleteAccountDialog.show();
	}
}
