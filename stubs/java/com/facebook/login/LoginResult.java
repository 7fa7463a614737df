// Stand-in for the Facebook SDK's LoginResult (Facebook login cannot be had here).
package com.facebook.login;

import com.facebook.AccessToken;

/** A successful login: the new access token. */
public final class LoginResult {

    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
