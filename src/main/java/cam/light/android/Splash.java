/*
 * Shows the launch screen: it plays a logo animation once and animates the app name and
 * description. One second after the logo ends, it checks camera and storage permissions. If they
 * are granted, it routes by stored preferences to login, gender selection or the main screen. If
 * not, it shows a non-cancelable dialog whose button requests the permissions with request code 1.
 * onRequestPermissionsResult handles that code: it re-shows the dialog while anything is denied
 * and opens the app's system settings page once the system will no longer show the prompt.
 */
package cam.light.android;

import android.Manifest;
import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import app.base.BaseActivity;
import cam.light.android.startup.AppDataSetup;
import cam.light.android.startup.InitAppTask;
import cam.light.android.data.AppPrefs;

import com.airbnb.lottie.LottieAnimationView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Splash extends BaseActivity {
    /**
     * Lottie view for the logo; its end callback is what moves the screen on to the permission
     * check.
     */
    private LottieAnimationView logoView;
    /**
     * Holds the intent most recently started by routeToStartScreen or openMainScreen.
     */
    Intent intent;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font handling to the views inflated
        // by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        logoView = findViewById(R.id.Splash_LogoAnim);
        // Loaded from the app's assets and played once (repeat count 0) at 1.5 times normal speed,
        // so a 1.5-second animation runs for about one second.
        logoView.setAnimation("anims/logo.json");
        logoView.setRepeatCount(0);
        logoView.setSpeed(1.5f);
        logoView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Holds the last logo frame on screen for one second before moving on;
                // continueAfterSplash checks whether the activity is still alive when this fires.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        continueAfterSplash();
                    }
                }, 1000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        });
        logoView.playAnimation();

        // The text animations start together with the logo and have no effect on when the flow
        // continues.
        Animation appName = AnimationUtils.loadAnimation(this, R.anim.app_name_anim);
        Animation desApp = AnimationUtils.loadAnimation(this, R.anim.decription_app_anim);

        TextView description = findViewById(R.id.Splash_description);
        TextView appNameText = findViewById(R.id.Splash_appName);

        description.startAnimation(desApp);
        appNameText.startAnimation(appName);


    }

    private void continueAfterSplash() {
        // The delayed callback still comes after the user has left with Back; nothing opens then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // On later launches, with all three checked permissions already granted, no dialog is
        // shown.
        if (hasRequiredPermissions()) {
            routeToStartScreen();
        } else {
            showPermissionDialog();
        }
    }

    /**
     * Builds a dialog from permission_req_dialog whose button requests four permissions at once
     * under request code 1, the code onRequestPermissionsResult handles. Because the dialog cannot
     * be cancelled, its button is the only way out. When no inflater is available, the permissions
     * are requested directly with no dialog.
     */
    private void showPermissionDialog() {
        // Also reached from the permission result callback, so nothing is shown once the activity
        // is finishing.
        if (this.isFinishing()) {
            return;
        }

        final Dialog dialog = new Dialog(this);
        LayoutInflater inflater =
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            View layout = inflater.inflate(
                    R.layout.permission_req_dialog,
                    findViewById(R.id.permissionReq_Layout)
            );

            RelativeLayout dialogBtn = layout.findViewById(R.id.permissionReq_button);
            dialogBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] permissions = {
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                    ActivityCompat.requestPermissions(Splash.this,  permissions, 1);
                    // Dismissed right after the request so it does not sit under the system
                    // prompt; if anything is denied, the result handler shows a new dialog.
                    dialog.dismiss();
                }
            });

            dialog.setContentView(layout);
            // Width is 90% of the width returned by App.getScreenWidth, e.g. 1080 px gives 972 px;
            // height wraps the content.
            dialog.getWindow().setLayout(((int) (App.getScreenWidth(this) *
                    .9)), RelativeLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.bounceDialogAnim;
            // A transparent window background means only the inflated layout's own drawing is
            // visible.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(false);
            dialog.show();

        } else {

            String[] permissions = {
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            ActivityCompat.requestPermissions(Splash.this,  permissions, 1);
        }

    }

    /**
     * Checks camera, then write storage, then read storage, and returns false at the first one not
     * granted.
     */
    private boolean hasRequiredPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager
                .PERMISSION_GRANTED) {
            return false;
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission
                .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        return ActivityCompat.checkSelfPermission(this, Manifest.permission
                .READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * For request code 1, it finds the first denied permission. On Android M and later, if the
     * system reports that no rationale should be shown for it, the app's settings page is opened
     * with a toast. Any denial re-shows the dialog. With no denial, the three permissions are
     * checked again; this also covers an empty result array.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {

                boolean permissionDenied = false;
                // Starts true, so the settings page is not opened below M or when nothing is
                // denied.
                boolean showRationale = true;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        permissionDenied = true;

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            showRationale = shouldShowRequestPermissionRationale(permissions[i]);
                        }

                        // Only the first denied permission decides whether settings are opened.
                        break;
                    }
                }

                // The dialog below is still shown after settings open, so it is waiting when the
                // user comes back.
                if (!showRationale) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                    Toast.makeText(this, getResources().
                            getString(R.string.activePermissionFromSetting), Toast.LENGTH_SHORT).show();
                }

                if (permissionDenied) {
                    showPermissionDialog();
                } else {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager
                            .PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(this, Manifest.permission
                                    .WRITE_EXTERNAL_STORAGE) == PackageManager
                                    .PERMISSION_GRANTED) {
                        routeToStartScreen();
                    } else {
                        showPermissionDialog();
                    }
                }
            }
            break;
        }
    }

    /**
     * Routes by stored preferences. An empty token goes to login, and a token with an empty gender
     * goes to gender selection. Anything else opens the main screen. Each branch finishes the
     * splash, so Back does not return to it.
     */
    private void routeToStartScreen() {
        if (AppPrefs.TokenPref.get(this).isEmpty()) {
            intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else if (AppPrefs.GenderPrefs.get(this).isEmpty()) {
            intent = new Intent(this, SelectGender.class);
            startActivity(intent);
            finish();
        } else {
            openMainScreen();
        }

    }

    /**
     * Starts the startup work before MainActivity is launched: InitAppTask is executed and
     * AppDataSetup.setup is called, then the splash finishes.
     */
    private void openMainScreen() {
        prepareAppData();
        intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void prepareAppData() {
        new InitAppTask(this).execute();
        new AppDataSetup(this).setup();
    }
}
