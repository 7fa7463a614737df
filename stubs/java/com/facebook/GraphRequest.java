// Stand-in for the Facebook SDK's GraphRequest (Facebook login cannot be had here).
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "me" request of the logged-in user: it answers with the user's "id" and "name"
 * ("Facebook &lt;id&gt;"), on the main thread. Without an access token the answer is null, and
 * so is the next one after {@link #failNextRequest()} (a request that fails, as with no network).
 */
public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private static boolean failNext;

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static void failNextRequest() {
        failNext = true;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public static void executeBatchAsync(GraphRequest... requests) {
        Handler main = new Handler(Looper.getMainLooper());
        for (GraphRequest request : requests) {
            main.post(request::complete);
        }
    }

    private void complete() {
        JSONObject me = null;
        if (accessToken != null && !failNext) {
            try {
                me = new JSONObject().put("id", accessToken.getUserId()).put("name", "Facebook " + accessToken.getUserId());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        failNext = false;
        callback.onCompleted(me, new GraphResponse(me));
    }
}
