package app.ui.listeners;

import cam.light.android.activities.LoginActivity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * Facebook login callback bound to the login screen.
 */
public final class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    /**
     * Set once at construction; the activity reference never changes.
     */
    public final LoginActivity activity;

    public FacebookLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * The access token is posted to the server with type "facebook", as the Google path posts its
     * ID token.
     */
    @Override
    public final void onSuccess(LoginResult result) {
        activity.loginWithToken(result.getAccessToken().getToken(), "facebook");
    }

    @Override
    public final void onCancel() {
        activity.resetButtons();
    }

    @Override
    public final void onError(FacebookException error) {
        error.printStackTrace();
        activity.resetButtons();
    }
}
