// Stand-in for Google Sign-In's GoogleSignIn entry points (the Google sign-in service cannot be had here).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /** Reads the account that {@link SignInActivity} handed back; no account is a failed task. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra(SignInActivity.EXTRA_ID_TOKEN);
        if (idToken == null) {
            return Task.forException(new ApiException("sign-in cancelled"));
        }
        return Task.forResult(new GoogleSignInAccount(idToken, data.getStringExtra(SignInActivity.EXTRA_EMAIL)));
    }
}
