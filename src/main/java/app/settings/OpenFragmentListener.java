/*
 * On click, removes the activity's bannedFragment through its support fragment manager. commit
 * schedules the transaction, so the removal happens on a later main-thread pass rather than
 * immediately.
 */
package app.settings;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import cam.light.android.activities.MainActivity;

public final class OpenFragmentListener implements View.OnClickListener
{
	public final BannedFragment fragment;
	
	public OpenFragmentListener( BannedFragment fragment )
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick( View v )
	{
		MainActivity activity = fragment.activity;
		
		FragmentManager manager = activity.getSupportFragmentManager();
		manager.beginTransaction().remove( activity.bannedFragment ).commit();
	}
}
