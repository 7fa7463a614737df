// Stand-in for the Facebook login screen (Facebook login cannot be had here).
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A plain login: it logs in the device's one Facebook user at once and hands the access token
 * "facebook:&lt;user id&gt;" back to the caller's onActivityResult. After {@link #failNextLogin()}
 * the next login ends with an error instead; after {@link #cancelNextLogin()} it is cancelled.
 */
public class FacebookActivity extends Activity {

    public static final String EXTRA_TOKEN = "accessToken";
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_ERROR = "error";

    /** The Facebook user logged in on this device. */
    public static String userId = "100000000000001";

    private static boolean failNext;
    private static boolean cancelNext;

    public static void failNextLogin() {
        failNext = true;
    }

    public static void cancelNextLogin() {
        cancelNext = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (cancelNext) {
            cancelNext = false;
            setResult(RESULT_CANCELED);
        } else if (failNext) {
            failNext = false;
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ERROR, "login failed"));
        } else {
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_TOKEN, "facebook:" + userId)
                    .putExtra(EXTRA_USER_ID, userId));
        }
        finish();
    }
}
