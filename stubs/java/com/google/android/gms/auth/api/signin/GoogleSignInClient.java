// Stand-in for Google Sign-In's GoogleSignInClient (the Google sign-in service cannot be had here).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

/** Builds the intent of the plain sign-in screen {@link SignInActivity}. */
public class GoogleSignInClient {

    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(activity, SignInActivity.class)
                .putExtra(SignInActivity.EXTRA_EMAIL_REQUESTED, options.emailRequested);
    }
}
