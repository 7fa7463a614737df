/*
 * Shows the ban screen for the current user. It inflates the banned layout with the block section
 * visible and the unblock section hidden, then fills it from the user's BlockInfo: an optional
 * image, the user ID, a localized reason and the remaining ban time. If there is no block info, it
 * starts SplashActivity and closes the task's activities instead. The unban button sends a
 * product-details query for the user's unblock product.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.BlockLayoutBaseBinding;
import app.user.BlockInfo;
import app.user.UserProfile;

import cam.light.android.R;
import cam.light.android.activities.MainActivity;
import cam.light.android.activities.SplashActivity;

import com.bumptech.glide.Glide;

public class BannedFragment extends Fragment
{
	public Context context;
	public MainActivity activity;
	public BlockInfo banInfo;
	public BlockLayoutBaseBinding binding;
	
	@Override
	public final void onAttach( Context context )
	{
		super.onAttach( context );
		this.context = context;
		// The cast throws ClassCastException if the host is not a MainActivity, so this fragment
		// must be attached to one.
		activity = ( MainActivity ) context;
	}
	
	@Override
	public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		binding = DataBindingUtil.inflate( inflater, R.layout.banned_fragment, container, false );
		binding.blockLayout.setVisibility( View.VISIBLE );
		binding.unblockLayout.setVisibility( View.GONE );
		
		banInfo = UserProfile.currentUser.blockInfo;
		// With no block info, the splash screen is started and finishAffinity closes this activity
		// and those below it in the task; the root view is still returned because onCreateView
		// must return a view.
		if( banInfo == null )
		{
			context.startActivity( new Intent( context, SplashActivity.class ) );
			( ( Activity ) context ).finishAffinity();
			return binding.getRoot();
		}
		
		if( !banInfo.img.isEmpty() )
		( Glide.with( context )
                                .load( banInfo.img )
                                .placeholder( R.drawable.img_placeholder ) )
				.into( binding.banImg );
		
		binding.textId.setText( "ID : " + UserProfile.currentUser.userId );
		
		int reasonRes;
		switch( banInfo.reason )
		{
			case "nudity":
				reasonRes = R.string.reason_nudity;
				break;
			case "hateSpeech":
				reasonRes = R.string.reason_hateSpeech;
				break;
			case "abuse":
				reasonRes = R.string.reason_abuse;
				break;
			case "fakeInfo":
				reasonRes = R.string.reason_fakeInfo;
				break;
			case "violance":
				reasonRes = R.string.reason_violance;
				break;
			// Any reason string not matched above, including values this switch does not know,
			// falls back to the generic reason text.
			default:
				reasonRes = R.string.reason_other;
				break;
		}
		binding.reasonText.setText( getString( R.string.reason ) + " : " + context.getResources().getString( reasonRes ) );
		
		// The ban duration is given in seconds
		long duration = banInfo.remainingBannedTime;
		// Worked example: 93,784 seconds gives 1 day with a rest of 7,384, which is 2 hours and
		// 184 seconds, so 3 minutes; leftover seconds are dropped.
		long days = duration / 86400L;
		long dayRest = duration % 86400L;
		long hours = dayRest / 3600L;
		long minutes = dayRest % 3600L / 60L;
		
		// A part equal to zero is skipped, so a duration under one minute leaves the text empty.
		// Each day or hour part is followed by " , " whether or not a later part follows.
		String durationText = "";
		if( days > 0L )
			durationText = days + " " + context.getString( R.string.day ) + " , ";
		
		if( hours > 0L )
			durationText = durationText + hours + " " + context.getString( R.string.hour ) + " , ";
		
		if( minutes > 0L )
			durationText = durationText + minutes + " " + context.getString( R.string.minutes );
		
		binding.remainingText.setText( getString( R.string.duration ) + " : " + durationText );
		binding.unbanBtn.setOnClickListener( new PurchaseQueryListener( this ) );
		
		return binding.getRoot();
	}
}
