package app.meet.socket;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.main.Preferences;

public final class AuthRequest extends b4.g_2 {
    public final Context context;

    public AuthRequest(Context context, String url, JSONObject body, a4.m_2.b_2 callback, a4.m_2.a_2 errorCallback) {
        super(url, body, callback, errorCallback);
        this.context = context;
        // Passes 10000 and 0 to a4.d_2 and stores the result in B.
        a4.d_2 retryPolicy = new a4.d_2(10000, 0);
        this.B = retryPolicy;
    }

    @Override // b4.g_2
    public final Map<String, String> q() {
        // emptyMap is immutable and the check is always true, so headers is always a fresh HashMap
        // before put.
        Map<String, String> headers = Collections.emptyMap();
        if (headers == null || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }
        headers.put("User-Agent", "cam.light.android");
        Context context = this.context;
        String token = Preferences.getString2(context, "token", "");
        // The auth header is added only for a non-empty token.
        if (!token.isEmpty()) {
            headers.put("auth", Preferences.getString2(context, "token", ""));
        }
        return headers;
    }
}
