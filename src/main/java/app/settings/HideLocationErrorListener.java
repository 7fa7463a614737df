package app.settings;

import com.android.volley.VolleyError;

import com.android.volley.Response;

import app.user.UserProfile;

public final class HideLocationErrorListener implements Response.ErrorListener
{
	public final SettingFragment fragment;
	
	public HideLocationErrorListener( SettingFragment setFragment ){ fragment = setFragment; }
	
	@Override
	public final void onErrorResponse( VolleyError error )
	{
		// On a network error the switch goes back to the value the server has stored, before the
		// dialog closes, as after a refused request.
		error.printStackTrace();
		
		fragment.binding.switch1.setChecked( UserProfile.currentUser.hideLocation );
		fragment.progressDialog.dismiss();
	}
}
