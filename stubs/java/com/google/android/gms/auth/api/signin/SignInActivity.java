// Stand-in for the Google sign-in screen (the Google sign-in service cannot be had here).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A plain sign-in: it signs in the device's one account at once and hands it back to the caller's
 * onActivityResult, with the ID token "google:&lt;email&gt;". After {@link #failNextSignIn()} the
 * next sign-in is cancelled instead (no account comes back).
 */
public class SignInActivity extends Activity {

    static final String EXTRA_EMAIL_REQUESTED = "emailRequested";
    static final String EXTRA_EMAIL = "email";
    static final String EXTRA_ID_TOKEN = "idToken";

    /** The account signed in on this device. */
    public static String accountEmail = "user@example.com";

    private static boolean failNext;

    public static void failNextSignIn() {
        failNext = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (failNext) {
            failNext = false;
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent().putExtra(EXTRA_ID_TOKEN, "google:" + accountEmail);
            if (getIntent().getBooleanExtra(EXTRA_EMAIL_REQUESTED, false)) {
                data.putExtra(EXTRA_EMAIL, accountEmail);
            }
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
