/*
 * On click, starts WebViewActivity from the settings fragment's context with SecureData.appChannel
 * as the "url" extra. SecureData.ensureLoaded is called first, so the field is read only after
 * that call.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cam.light.android.Utiles.SecureData;
import cam.light.android.activities.WebViewActivity;

public final class OpenWebPageListener implements View.OnClickListener
{
	public final SettingFragment fragment;
	
	public OpenWebPageListener( SettingFragment setFragment )
	{
		fragment = setFragment;
	}
	
	@Override
	public final void onClick( View v )
	{
		Context context = fragment.context;
		Intent intent = new Intent( context, WebViewActivity.class );
		SecureData.ensureLoaded();
		intent.putExtra( "url", SecureData.appChannel );
		context.startActivity( intent );
	}
}
