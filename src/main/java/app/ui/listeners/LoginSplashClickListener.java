/*
 * Opens the website from the login screen by reusing the splash screen's static helper with this
 * activity as context.
 */
package app.ui.listeners;

import android.view.View;

import cam.light.android.activities.LoginActivity;
import cam.light.android.activities.SplashActivity;

/**
 * Delegates the click to SplashActivity.openWebsite.
 */
public final class LoginSplashClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginSplashClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SplashActivity.openWebsite(activity);
    }
}
