package app.ui.listeners;

import android.view.View;

import cam.light.android.activities.LoginActivity;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import java.util.Collections;

/**
 * Handles Facebook login button clicks by starting a login with the email permission.
 */
public final class FacebookLoginClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public FacebookLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        LoginActivity a = activity;
        View btnGoogle = a.binding.googleButton;
        View btnFacebook = a.binding.facebookButton;
        btnGoogle.setEnabled(false);
        // Both login buttons are disabled before the attempt starts, so a second tap cannot begin
        // another login.
        btnFacebook.setEnabled(false);

        // Log out of any previous Facebook session
        LoginManager.getInstance().logOut();

        // Each click replaces the activity's callback manager, so callbacks registered by earlier
        // clicks are no longer reachable through it.
        a.callbackRegistry = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(a.callbackRegistry, new FacebookLoginCallback(a));
        // Only email is requested.
        LoginManager.getInstance().logInWithReadPermissions(a, Collections.singletonList("email"));
    }
}
