package cam.light.android;

import android.app.Activity;

import app.main.ViewUtils;

/**
 * Addresses and ids of the older version's screens. The server base comes from the setting
 * "server.url" (a system property, e.g. "http://127.0.0.1:PORT/"), read once when this class
 * loads; the screens append "/login", "/gender" and so on to it.
 */
public final class App {

    private static final String BASE = baseUrl();

    /** One server base under the two names the screens use. */
    public static final String serverUrl = BASE;
    public static final String BASE_URL = BASE;

    /** Base of the socket server (setting "socket.url"); ChatSocket adds the namespace. */
    public static final String socketUrl = System.getProperty("socket.url", "");

    public static final String privacyUrl = BASE + "/privacy";

    /** Base of the gift pictures: base + code + ".png". */
    public static final String giftImagesUrl = BASE + "/img/gifts/";

    /** The one interstitial ad slot. */
    public static final String interstitialAdUnitId = "interstitial";

    private App() {
    }

    private static String baseUrl() {
        String url = System.getProperty("server.url", "");
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static int getScreenWidth(Activity activity) {
        return ViewUtils.getScreenWidth(activity);
    }
}
