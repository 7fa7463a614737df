// Stand-in for the Facebook SDK's FacebookSdk (Facebook login cannot be had here).
package com.facebook;

import android.content.Context;

/** Holds the application context once the app has initialised the SDK. */
public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }
}
