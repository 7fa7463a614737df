// Stand-in for Google Play services' ApiException (the Google sign-in service cannot be had here).
package com.google.android.gms.common.api;

/** A failed Google API call, here a sign-in that handed back no account. */
public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
