package app.ui.listeners;

import com.facebook.w_2;

/**
 * Simple holder pairing a Facebook login callback with a login result.
 */
public final class FacebookLoginResultHolder implements w_2.c_2 {

    /**
     * Both fields are final and set once; the holder only pairs callback and result.
     */
    public final FacebookLoginCallback callback;
    public final w5.w_2 result;

    public FacebookLoginResultHolder(FacebookLoginCallback callback, w5.w_2 result) {
        this.callback = callback;
        this.result = result;
    }
}
