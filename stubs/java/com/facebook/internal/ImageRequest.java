// Stand-in for the Facebook SDK's ImageRequest (Facebook login cannot be had here).
package com.facebook.internal;

import android.net.Uri;

/** Addresses of Facebook profile pictures, here on the local server (setting "server.url"). */
public final class ImageRequest {

    private ImageRequest() {
    }

    public static Uri getProfilePictureUri(String userId, int width, int height) {
        return Uri.parse(System.getProperty("server.url", "") + "img/profile/facebook/" + userId + ".png")
                .buildUpon()
                .appendQueryParameter("width", String.valueOf(width))
                .appendQueryParameter("height", String.valueOf(height))
                .build();
    }
}
