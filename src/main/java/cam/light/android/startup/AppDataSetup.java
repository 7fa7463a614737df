package cam.light.android.startup;

import android.content.Context;

import cam.light.android.data.AppPrefs;

import java.util.Locale;

/**
 * Brings the stored user data up to date on each start of a signed-in session: the user's
 * language follows the device's, so incoming messages are translated into the current one.
 */
public class AppDataSetup {

    private final Context context;

    public AppDataSetup(Context context) {
        this.context = context;
    }

    public void setup() {
        AppPrefs.LanguagePref.set(context, Locale.getDefault().getLanguage());
    }
}
