// Stand-in for the OneSignal push SDK (3.x API; the push service cannot be had here).
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Push registration without a push service: init() gives this installation a fixed random id
 * (kept in SharedPreferences "OneSignal"); idsAvailable hands it over once the SDK is initialised,
 * or waits for init() until then.
 */
public final class OneSignal {

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    private static String userId;
    private static IdsAvailableHandler waiting;

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder(context.getApplicationContext());
    }

    public static void idsAvailable(IdsAvailableHandler handler) {
        String id;
        synchronized (OneSignal.class) {
            id = userId;
            if (id == null) {
                waiting = handler;
                return;
            }
        }
        handler.idsAvailable(id, null);
    }

    public static final class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public void init() {
            SharedPreferences prefs = context.getSharedPreferences("OneSignal", Context.MODE_PRIVATE);
            String id = prefs.getString("userId", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("userId", id).apply();
            }
            IdsAvailableHandler handler;
            synchronized (OneSignal.class) {
                userId = id;
                handler = waiting;
                waiting = null;
            }
            if (handler != null) {
                handler.idsAvailable(id, null);
            }
        }
    }
}
