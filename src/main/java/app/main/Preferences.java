/*
 * Wraps one private SharedPreferences file for string settings. The two toggles store flags as
 * text and parse them back as integers.
 */
package app.main;

import android.content.Context;
import android.content.SharedPreferences;

public final class Preferences {
    public static void saveString(Context context, String key, String value) {
        // Mode 0 is Context.MODE_PRIVATE. apply() writes asynchronously and reports no failure.
        SharedPreferences.Editor editor = context.getSharedPreferences("LitTV", 0).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getString2(Context context, String key, String defaultValue) {
        return context.getSharedPreferences("LitTV", 0)
                .getString(key, defaultValue);
    }

    public static final class AutoTranslateSetting {
        public static boolean isAutoTranslateEnabled(Context context) {
            // A missing setting defaults to "1", meaning enabled. "0" disables it, and non-numeric
            // text throws NumberFormatException.
            int value = Integer.parseInt(getString2(context, "SettingAutoTranslate", "1"));
            return value != 0;
        }
    }

    public static final class BlurEffectSetting {
        public static boolean isBlurEffectEnabled(Context context) {
            int value = Integer.parseInt(getString2(context, "SettingBlurEffect", "1"));
            return value != 0;
        }
    }
}
