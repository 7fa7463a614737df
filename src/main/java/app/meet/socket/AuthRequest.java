/*
 * Builds a Volley JSON request that carries the stored login token. The constructor sets the retry
 * policy. Volley calls getHeaders when it sends the request, and that method adds a fixed
 * User-Agent and, when a token is saved, an auth header.
 */
package app.meet.socket;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import app.main.Preferences;

public final class AuthRequest extends JsonObjectRequest {
    public final Context context;

    public AuthRequest(Context context, String url, JSONObject body, Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback) {
        super(url, body, callback, errorCallback);
        this.context = context;
        // A 10000 ms timeout and no retries.
        setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
    }

    @Override
    public final Map<String, String> getHeaders() {
        // Collections.emptyMap() cannot take puts, so the check below swaps in a HashMap before
        // any header is added.
        Map<String, String> headers = Collections.emptyMap();
        if (headers == null || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }
        headers.put("User-Agent", "cam.light.android");
        String token = Preferences.getString2(context, "token", "");
        // With an empty or never-saved token, the auth header is left out.
        if (!token.isEmpty()) {
            headers.put("auth", Preferences.getString2(context, "token", ""));
        }
        return headers;
    }
}
