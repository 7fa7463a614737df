package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import cam.light.android.Utiles.SecureData;
import cam.light.android.activities.LoginActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Handles Google Sign-In clicks by building sign-in options and launching the auth intent.
 */
public final class GoogleSignInClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public GoogleSignInClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LoginActivity a = activity;
        View btnGoogle = a.binding.googleButton;
        View btnFacebook = a.binding.facebookButton;
        // Both sign-in buttons are disabled before the intent starts, so a second tap cannot begin
        // a parallel login; this listener never re-enables them.
        btnGoogle.setEnabled(false);
        btnFacebook.setEnabled(false);

        GoogleSignInOptions options = getOptions();

        Intent signInIntent = GoogleSignIn.getClient(a, options).getSignInIntent();
        // Request code 10 is the code under which this sign-in result comes back to the activity.
        a.startActivityForResult(signInIntent, 10);
    }

    /**
     * The default sign-in with the server client id (for an ID token) and the e-mail.
     */
    private static GoogleSignInOptions getOptions() {
        // The server client id is used to request an ID token
        SecureData.ensureLoaded();
        return new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(SecureData.appToken)
                .requestEmail()
                .build();
    }
}
