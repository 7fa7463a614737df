package cam.light.android.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The older version's stored settings and session (SharedPreferences file "AppPrefs"). Times are
 * Unix seconds held as int; 0 means "not scheduled yet".
 */
public final class AppPrefs {

    private static final String FILE = "AppPrefs";

    private AppPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    private static int getInt(Context context, String key, int fallback) {
        return prefs(context).getInt(key, fallback);
    }

    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /** Forgets the session and every setting (a refused token). */
    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }

    /** The server's session token; "" when signed out. */
    public static class TokenPref {
        public static String get(Context context) {
            return getString(context, "token");
        }

        public static String getToken(Context context) {
            return get(context);
        }

        public static void set(Context context, String token) {
            putString(context, "token", token);
        }
    }

    /** "male" or "female"; "" until picked. */
    public static class GenderPrefs {
        public static String get(Context context) {
            return getString(context, "gender");
        }

        public static void set(Context context, String gender) {
            putString(context, "gender", gender);
        }
    }

    public static class UserIdPrefs {
        public static String get(Context context) {
            return getString(context, "userId");
        }

        public static void set(Context context, String userId) {
            putString(context, "userId", userId);
        }
    }

    public static class NamePrefs {
        public static String get(Context context) {
            return getString(context, "name");
        }

        public static void set(Context context, String name) {
            putString(context, "name", name);
        }
    }

    public static class PicturePrefs {
        public static String get(Context context) {
            return getString(context, "picture");
        }

        public static void set(Context context, String url) {
            putString(context, "picture", url);
        }
    }

    public static class CountryPrefs {
        public static void set(Context context, String country) {
            putString(context, "country", country);
        }
    }

    public static class LikesNumPref {
        public static void set(Context context, String likes) {
            putString(context, "likes", likes);
        }
    }

    public static class BalancePrefs {
        public static int getBalance(Context context) {
            return getInt(context, "balance", 0);
        }

        public static void set(Context context, int balance) {
            putInt(context, "balance", balance);
        }

        public static void setBalance(Context context, int balance) {
            set(context, balance);
        }
    }

    public static class chatPrice {
        /** The price of a new chat with a past meet; the server charges the same. */
        public static class BalancePrefs {
            public static final int DEFAULT_PRICE = 10;

            public static int getPrice(Context context) {
                return getInt(context, "chatPrice", DEFAULT_PRICE);
            }
        }
    }

    /** The user's language (e.g. "en"); messages in another one are translated. */
    public static class LanguagePref {
        public static String get(Context context) {
            return getString(context, "language");
        }

        public static void set(Context context, String language) {
            putString(context, "language", language);
        }
    }

    /** Whether incoming messages are translated into the user's language (on unless turned off). */
    public static class NotificationPref {
        public static boolean get(Context context) {
            return prefs(context).getBoolean("notification", true);
        }
    }

    public static class TermsAcceptedPref {
        public static boolean get(Context context) {
            return prefs(context).getBoolean("termsAccepted", false);
        }

        public static void set(Context context, boolean accepted) {
            prefs(context).edit().putBoolean("termsAccepted", accepted).apply();
        }
    }

    /** The earliest time the next interstitial ad may show. */
    public static class AdTimerPref {
        public static int get(Context context) {
            return getInt(context, "adTimer", 0);
        }

        public static void set(Context context, int time) {
            putInt(context, "adTimer", time);
        }
    }

    /** Whether the "what's new" notice of this version has been seen. */
    public static class WhatsNewPref {
        public static boolean get(Context context) {
            return prefs(context).getBoolean("whatsNew", false);
        }

        public static void set(Context context, boolean seen) {
            prefs(context).edit().putBoolean("whatsNew", seen).apply();
        }
    }

    /** The time before which an optional update is not offered again. */
    public static class UpdateDialogPref {
        public static int get(Context context) {
            return getInt(context, "updateDialog", 0);
        }

        public static void set(Context context, int time) {
            putInt(context, "updateDialog", time);
        }
    }

    /** get is true while the push id has not yet reached the server; set(..., "ok") once it has. */
    public static class OneSignalPref {
        public static boolean get(Context context) {
            return !"ok".equals(getString(context, "oneSignal"));
        }

        public static void set(Context context, String state) {
            putString(context, "oneSignal", state);
        }
    }

    /** The time the invite dialog is next due. */
    public static class InvitePref {
        public static int get(Context context) {
            return getInt(context, "invite", 0);
        }

        public static void set(Context context, int time) {
            putInt(context, "invite", time);
        }
    }

    /** The time the rate dialog is next due. */
    public static class RatePref {
        public static int get(Context context) {
            return getInt(context, "rate", 0);
        }

        public static void set(Context context, int time) {
            putInt(context, "rate", time);
        }
    }

    /** Whether the chat tutorial is still to be shown. */
    public static class TutorialPref {
        public static boolean isFirstRun(Context context) {
            return getString(context, "tutorial").isEmpty();
        }

        public static void markShown(Context context, String value) {
            putString(context, "tutorial", value);
        }
    }
}
