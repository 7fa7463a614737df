// Stand-in for Google Sign-In's GoogleSignInAccount (the Google sign-in service cannot be had here).
package com.google.android.gms.auth.api.signin;

/** A signed-in account: its ID token and e-mail. */
public class GoogleSignInAccount {

    private final String idToken;
    private final String email;

    GoogleSignInAccount(String idToken, String email) {
        this.idToken = idToken;
        this.email = email;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }
}
