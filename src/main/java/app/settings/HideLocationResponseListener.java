/*
 * Handles the server reply to a hide-location change. On success it stores the server's "val" as
 * the user's hideLocation; otherwise it flips the switch back to the opposite of the requested
 * state. It dismisses the progress dialog in both cases.
 */
package app.settings;

import org.json.JSONObject;

import com.android.volley.Response;

import app.user.UserProfile;

public final class HideLocationResponseListener implements Response.Listener<JSONObject>
{
	public final boolean checked;
	public final SettingFragment fragment;
	
	public HideLocationResponseListener( SettingFragment setFragment, boolean setChecked )
	{
		fragment = setFragment;
		checked = setChecked;
	}
	
	@Override
	public final void onResponse( JSONObject res )
	{
		
		boolean isSuccess = res.optBoolean( "success" );
		if( isSuccess )
		{
			UserProfile.currentUser.hideLocation = res.optBoolean( "val" );
		}else
		{
			// This runs before the dismiss below, so the change listener fired by setChecked still
			// finds the dialog showing and sends no new request.
			fragment.binding.switch1.setChecked( !checked );
		}
		
		fragment.progressDialog.dismiss();
	}
}
