package app.settings;

import android.view.View;

import app.dialogs.SocialMediaDialog;

public final class PrimaryDialogClickListener implements View.OnClickListener
{
	public final SettingFragment fragment;
	
	public PrimaryDialogClickListener( SettingFragment setFragment )
	{
		fragment = setFragment;
	}
	
	@Override
	public final void onClick( View v )
	{
		// The dialog is built lazily once per fragment and reused. A tap while it is showing does
		// nothing.
		if( fragment.termsDialog == null )
			fragment.termsDialog = new SocialMediaDialog( fragment.context );
		
		if( !fragment.termsDialog.isShowing() )
			fragment.termsDialog.show();
	}
}
