/*
 * Hosts the main screen after sign-in. onCreate sends control back to SplashActivity when no
 * current user is loaded; otherwise it sets full-screen flags and defers billing, navigation and
 * bottom-bar setup to the first global layout, when the root height is known. The selected
 * bottom-bar item is saved in onSaveInstanceState and restored on that first layout. A back press
 * goes first to the navigator's pending fragment, then falls back to the video tab, and finally
 * clears the current user and closes the task. onCreate also shows the agreement and update
 * dialogs when needed, and onDestroy ends the billing client's connection.
 */
package cam.light.android.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.call.ui.VideoChatFragment;
import app.databinding.MainContainerBinding;
import app.dialogs.AgreementDialog;
import app.dialogs.CarouselDialog;
import app.dialogs.UpdateDialog;
import app.main.BillingManager;
import app.main.FragmentNavigator;
import app.main.Preferences;
import app.settings.BannedFragment;
import app.settings.UpgradeFragment;
import app.ui.listeners.MainLongClickListener;
import app.ui.listeners.MainNavListener;
import app.user.BlockInfo;
import app.user.UserProfile;

import pelbelio.AnonymousChatFragment;

import cam.light.android.R;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {


    /**
     * Written by CutoutListener when insets are applied on API 28 and later; it stays false
     * otherwise.
     */
    public static boolean hasDisplayCutout;
    /**
     * Height of rootLayout measured on the first global layout; it is zero until then.
     */
    public static int contentHeight;
    public BillingManager billingManager;
    public MainContainerBinding binding;
    public FragmentNavigator navigator;

    /**
     * Kept so the deferred layout callback can read the saved tab id after onCreate has returned.
     */
    public Bundle savedState;
    public CarouselDialog loadingDialog;
    public BannedFragment bannedFragment;

    @Override
    public final void onBackPressed() {
        // There are three outcomes. The pending fragment may consume the press. Otherwise, if
        // there is a pending fragment that is not a VideoChatFragment, the bar switches to the
        // video tab. In every other case, including a null pending fragment, the user is cleared
        // and every activity in the task is finished.
        UpgradeFragment pendingFragment = navigator.pendingFragment;
        if(pendingFragment != null && pendingFragment.handleBackPressed()) {
            // the current fragment has handled the back press

        } else if(navigator.pendingFragment != null && !(navigator.pendingFragment instanceof VideoChatFragment)) {
            binding.navView.setSelectedItemId(R.id.navVideo);
        } else {
            UserProfile.currentUser = null;
            finishAffinity();
        }

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // currentUser is a static field, so it is null when this activity is created in a fresh
        // process; returning early avoids the dereferences of currentUser further down.
        if(UserProfile.currentUser == null) {
           startActivity(new Intent(MainActivity.this, SplashActivity.class));
           finishAffinity();
            return;
        }


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        savedState = savedInstanceState;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so this runs once; later layout passes must not rebuild billing
                // and navigation.
                binding.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                contentHeight = binding.rootLayout.getHeight();

                // Second guard against creating BillingManager and FragmentNavigator twice.
                if(billingManager == null) {

                    billingManager = new BillingManager(MainActivity.this);
                    navigator = new FragmentNavigator(MainActivity.this);
                    binding.navView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
                    binding.navView.setOnItemSelectedListener(new MainNavListener(MainActivity.this));

                    // Treats navView's first child as the container of item views and gives each
                    // item the long-click listener; if there is no child, the loop is skipped.
                    ViewGroup bottomNavigationView = ( ViewGroup) binding.navView.getChildAt(0);

                    if (bottomNavigationView != null) {
                        for (int i = 0; i < bottomNavigationView.getChildCount(); i++) {
                            bottomNavigationView.getChildAt(i).setOnLongClickListener(new MainLongClickListener());


                        }
                    }
                    // A null tint list keeps the icons' own colours instead of the bar's tint.
                    binding.navView.setItemIconTintList(null);


                    // Restores the tab saved in onSaveInstanceState and defaults to navVideo on a
                    // fresh start; selecting it runs MainNavListener.
                    int opened_fragment = savedState != null ? savedState.getInt("opened_fragment", R.id.navVideo) : R.id.navVideo;


                    binding.navView.setSelectedItemId(opened_fragment);
                }



            }
        });
        findViewById(android.R.id.content).setOnApplyWindowInsetsListener(new CutoutListener());
        // The agreement flag is stored as a string. Any non-zero number counts as accepted, while
        // "0" or a missing key shows the dialog; a non-numeric value throws NumberFormatException.
        boolean accepted   = Integer.parseInt(Preferences.getString2(this,"AgreementConfirmation", "0")) != 0;
        if(!accepted) {
            new AgreementDialog(this).show();
        }
        if(UserProfile.currentUser.needUpdate)
            new UpdateDialog(this, UserProfile.currentUser.updateUrl).show();
    }
    /**
     * Returns null until the first layout has created the navigator, or while the navigator has no
     * chat fragment.
     */
    public final AnonymousChatFragment getCurrentFragment() {
        if(navigator != null && navigator.chatFragment != null) {
            return navigator.chatFragment;
        }
        return null;

    }




    /**
     * Parses the ban details into currentUser.blockInfo before the fragment is placed in
     * bannedContiner; one fragment instance is reused across calls.
     */
    public final void showBanned(JSONObject jsonObject) {
        if(bannedFragment == null)
            bannedFragment = new BannedFragment();
        UserProfile.currentUser.blockInfo = new BlockInfo(jsonObject);
        getSupportFragmentManager().beginTransaction().replace(R.id.bannedContiner, bannedFragment).commit();
    }

    /**
     * Lazily creates a single CarouselDialog and shows it only if it is not already showing, so
     * repeated calls don't stack dialogs.
     */
    public final void showProgress() {
        if(loadingDialog == null) {
            loadingDialog = new CarouselDialog(this);
        }
        if(!loadingDialog.isShowing())
            loadingDialog.show();
    }


    @Override
    public final void onDestroy() {
        // Ends the billing connection.
        if(billingManager != null) {
            // end the billing client connection
            BillingClient client = billingManager.billingClient;
            // billingManager exists only after the first layout, so the checks cover an activity
            // destroyed before then.
            if (client != null) {
                client.endConnection();
            }

        }
        super.onDestroy();
    }


    @Override
    public final void onPause() {
        super.onPause();
    }


    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back through savedState on the first layout after recreation.
        outState.putInt("opened_fragment", binding.navView.getSelectedItemId());
    }


}
