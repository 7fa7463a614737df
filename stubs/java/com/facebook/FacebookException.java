// Stand-in for the Facebook SDK's FacebookException (Facebook login cannot be had here).
package com.facebook;

/** A failed Facebook login. */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
