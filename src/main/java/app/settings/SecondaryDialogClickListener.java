package app.settings;

import android.view.View;

import app.dialogs.SupportDialog;

public final class SecondaryDialogClickListener implements View.OnClickListener
{
	public final SettingFragment fragment;
	
	public SecondaryDialogClickListener( SettingFragment setFragment )
	{
		fragment = setFragment;
	}
	
	@Override
	public final void onClick( View v )
	{
		// The dialog is built lazily once per fragment and reused. A tap while it is showing does
		// nothing.
		if( fragment.supportDialog == null )
			fragment.supportDialog = new SupportDialog( fragment.context );
		
		if( !fragment.supportDialog.isShowing() )
			fragment.supportDialog.show();
	}
}
