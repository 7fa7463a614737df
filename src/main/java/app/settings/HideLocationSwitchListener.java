/*
 * Reacts to the hide-location switch. For VIP users it shows the fragment's shared progress dialog
 * and posts the requested value to the "hideLocation" API through an AuthRequest; the reply and
 * error listeners later correct the switch and dismiss the dialog. For non-VIP users it forces the
 * switch off and calls the activity's showProgress instead.
 */
package app.settings;

import android.widget.CompoundButton;

import app.dialogs.ProgressDialog;
import app.meet.socket.AuthRequest;
import network.RequestQueueManager;
import app.user.UserProfile;

import cam.light.android.Utiles.SecureData;

import org.json.JSONException;
import org.json.JSONObject;

public final class HideLocationSwitchListener implements CompoundButton.OnCheckedChangeListener
{
	public final SettingFragment fragment;
	
	public HideLocationSwitchListener( SettingFragment setFragment ){ fragment = setFragment; }
	
	@Override
	public final void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
	{
		if( UserProfile.currentUser.isVip )
		{
			if( fragment.progressDialog == null )
				fragment.progressDialog = new ProgressDialog( fragment.context );

			// A request is sent only while the dialog is closed, so toggles made while one is
			// pending send nothing. This includes toggles caused by the reply listeners resetting
			// the switch.
			if( !fragment.progressDialog.isShowing() )
			{
				fragment.progressDialog.show();

				JSONObject payload = new JSONObject();
				try
				{
					payload.put( "val", isChecked );
				}catch ( JSONException e ){ e.printStackTrace(); }

				AuthRequest request = new AuthRequest( fragment.context, SecureData.buildApiUrl( "hideLocation" ), payload, new HideLocationResponseListener( fragment, isChecked ), new HideLocationErrorListener( fragment ) );
				RequestQueueManager.getInstance( fragment.context ).add( request );
			}
			
		}else
		{
			// Forcing the switch off fires this listener again with false; since the switch is
			// then already off, the nested setChecked fires nothing further.
			buttonView.setChecked( false );
			
			fragment.activity.showProgress();
		}
	}
}
