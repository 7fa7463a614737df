package app.ui.listeners;

import cam.light.android.activities.LoginActivity;

import w5.w_2;

/**
 * Facebook login callback bound to the login screen.
 */
public final class FacebookLoginCallback implements com.facebook.i_2<w_2> {

    /**
     * Set once at construction; the activity reference never changes.
     */
    public final LoginActivity activity;

    public FacebookLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }
}
