/*
 * Clickable text span that, when tapped, opens the website through SplashActivity.openWebsite
 * using the banned fragment's context.
 */
package app.settings;

import android.text.style.ClickableSpan;
import android.view.View;

import cam.light.android.activities.SplashActivity;

public final class LinkSpan extends ClickableSpan
{
	public final BannedFragment fragment;
	
	public LinkSpan( BannedFragment fragment )
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick( View v ){ SplashActivity.openWebsite( fragment.context ); }
}
