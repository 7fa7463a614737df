/*
 * Keeps configuration strings in static fields that init fills by Base64-decoding array entries at
 * fixed positions. ensureLoaded calls the native st(), from the library loaded when the class
 * initializes, only while appSecret is still null, and buildApiUrl calls ensureLoaded before
 * joining apiBaseUrl and an endpoint.
 */
package cam.light.android.Utiles;

import app.main.ViewUtils;

public class SecureData {

    public static String apiKey;

    public static String appVersionKey;
    public static String appSecret;
    public static String appToken;
    public static String apiBaseUrl;
    public static String appChannel;
    public static String webUrl;


    static {
        System.loadLibrary("LitTV");
    }
    private static native void st();

    public static void ensureLoaded() {
        if (appSecret == null) {
            st();
        }
    }
    public static String buildApiUrl(String endpoint) {
        ensureLoaded();
        // Plain concatenation with no separator added between base and endpoint.
        return apiBaseUrl + endpoint;
    }
    public static void init(String[] encoded) {
        appSecret = ViewUtils.base64Decode(encoded[0]);
        appToken = ViewUtils.base64Decode(encoded[1]);
        apiBaseUrl = ViewUtils.base64Decode(encoded[2]);
        ViewUtils.base64Decode(encoded[3]);
        appVersionKey = ViewUtils.base64Decode(encoded[4]);
        apiKey = ViewUtils.base64Decode(encoded[5]);
        ViewUtils.base64Decode(encoded[6]);
        appChannel = ViewUtils.base64Decode(encoded[7]);
        webUrl = ViewUtils.base64Decode(encoded[8]);

    }


}
