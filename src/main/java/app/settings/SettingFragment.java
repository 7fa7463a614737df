/*
 * Builds the settings screen from UserProfile.currentUser and local preferences: name, country
 * flag and name, gender icon, ID, photo, VIP state and three switches. The blur and auto-translate
 * switches write straight to Preferences. The hide-location switch goes through a server request
 * whose listeners share this fragment's binding and progressDialog fields. After a VIP upgrade,
 * showUpgradeSuccess refreshes the VIP views.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;

import app.databinding.SettingsBinding;
import app.dialogs.CountryPickerDialog;
import app.dialogs.DeleteAccountDialog;
import app.dialogs.ProgressDialog;
import app.dialogs.SocialMediaDialog;
import app.main.Preferences;
import app.ui.listeners.ShowNavBarRunnable;
import app.user.UserProfile;

import cam.light.android.R;
import cam.light.android.activities.MainActivity;

import com.bumptech.glide.Glide;

import java.util.Locale;

public class SettingFragment extends UpgradeFragment
{
	public Context context;
	public MainActivity activity;
	public SettingsBinding binding;
	public ProgressDialog progressDialog;
	public SocialMediaDialog socialMediaDialog;
	public DeleteAccountDialog deleteAccountDialog;
	
	@Override
	public final void onAttach( Context context )
	{
		super.onAttach( context );
		this.context = context;
		// The cast ties this fragment to MainActivity hosts; the listeners rely on context and
		// activity being set here before onCreateView runs.
		activity = ( MainActivity ) context;
	}
	
	@Override
	public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		binding = DataBindingUtil.inflate( inflater, R.layout.setting_fragment, container, false );
		activity.runOnUiThread( new ShowNavBarRunnable( activity ) );
		
		UserProfile user = UserProfile.currentUser;
		binding.text2.setText( user.fullname );
		
		( Glide.with( context ).load( CountryPickerDialog.getFlagPath( user.country ) ).placeholder( R.drawable.earth_icon ) ).into( binding.icon0 );
		// The country name is shown in the device language; for example, language "en" with
		// country code "DE" gives "Germany".
		binding.text0.setText( new Locale( Locale.getDefault().getLanguage(), user.country ).getDisplayCountry() );
		
		// Any gender value other than "m" gets the female icon and the pink background.
		binding.icon1.setImageResource( user.gender.equals( "m" ) ? R.drawable.male : R.drawable.female );
		binding.icon1.setBackground( ResourcesCompat.getDrawable( getResources(), user.gender.equals( "m" ) ? R.drawable.blue_rounded_background : R.drawable.pink_rounded_background, null ) );
		binding.text1.setText( "ID:" + user.userId );
		
		( Glide.with( context ).load( user.profileImg ).placeholder( R.drawable.img_placeholder ) ).into( binding.icon2 );
		
		refreshVipState();
		
		// Each switch gets its saved state before its listener is attached, so loading the stored
		// values does not trigger a save or a server request.
		binding.switch0.setChecked( Preferences.BlurEffectSetting.isBlurEffectEnabled( context ) );
		binding.switch0.setOnCheckedChangeListener( new BlurEffectSwitchListener( this ) );
		
		binding.switch2.setChecked( Preferences.AutoTranslateSetting.isAutoTranslateEnabled( context ) );
		binding.switch2.setOnCheckedChangeListener( new AutoTranslateSwitchListener( this ) );
		
		// The switch shows on only when hideLocation is stored and the user is VIP, so a user who
		// is no longer VIP sees it off.
		binding.switch1.setChecked( UserProfile.currentUser.hideLocation && UserProfile.currentUser.isVip );
		binding.switch1.setOnCheckedChangeListener( new HideLocationSwitchListener( this ) );
		
		binding.text3.setText( "V:4.1.0" );
		
		binding.card.setOnClickListener( new SocialMediaClickListener( this ) );
		binding.layout2.setOnClickListener( new OpenWebPageListener( this ) );
		binding.layout1.setOnClickListener( new DeleteAccountClickListener( this ) );
		
		return binding.getRoot();
	}
	
	@Override
	public final void showUpgradeSuccess()
	{
		super.showUpgradeSuccess();
		refreshVipState();
	}
	
	/**
	 * Requires binding to be inflated already; it is called from onCreateView and again after an
	 * upgrade succeeds.
	 */
	public final void refreshVipState()
	{
		UserProfile user = UserProfile.currentUser;
		
		// layout0's first child must be a TextView and its second an ImageView, or the casts in
		// both branches throw ClassCastException.
		if( user.isVip )
		{
			binding.layout3.setVisibility( View.GONE );
			binding.text4.setVisibility( View.VISIBLE );
			// Fills the days-left format string with vipDays; for example, 5 days yields that
			// string with 5 in its placeholder.
			binding.text4.setText( String.format( getString( R.string.dayes_left ), user.vipDays ) );
			((TextView)binding.layout0.getChildAt( 0 )).setText( getString( R.string.vip ) );
			((ImageView)binding.layout0.getChildAt( 1 )).setImageResource( R.drawable.vip_icon );
		
		}else
		{
			binding.layout3.setVisibility( View.VISIBLE );
			binding.text4.setVisibility( View.GONE );
			((TextView)binding.layout0.getChildAt( 0 )).setText( getString( R.string.normal_account ) );
			((ImageView)binding.layout0.getChildAt( 1 )).setImageResource( R.drawable.vip_icon_gray );
		}
		
		// Both the account-type row and the upgrade row call activity.showProgress. Each refresh
		// replaces these listeners, so they are never stacked.
		binding.layout0.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v ){ activity.showProgress(); }
		} );
		
		binding.layout3.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v ){ activity.showProgress(); }
		} );
	}
}
