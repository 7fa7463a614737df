package app.settings;

import com.android.volley.VolleyError;

import com.android.volley.Response;

public final class HideLocationErrorListener implements Response.ErrorListener
{
	public final SettingFragment fragment;
	
	public HideLocationErrorListener( SettingFragment setFragment ){ fragment = setFragment; }
	
	@Override
	public final void onErrorResponse( VolleyError error )
	{
		// On a network error the switch keeps its new position, and only the dialog closes.
		error.printStackTrace();
		
		fragment.progressDialog.dismiss();
	}
}
