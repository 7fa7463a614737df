/*
 * Stands in for the native library "LitTV" that cam.light.android.Utiles.SecureData loads: a
 * Robolectric shadow of its native st(), named in src/test/resources/robolectric.properties. st()
 * hands SecureData.init the nine base64 values it expects, built from the system property
 * "server.url" (set by LocalServer.start(); the local server's base "http://127.0.0.1:PORT/").
 * SecureData keeps the values in static fields for the rest of the sandbox's life; LocalServer.start()
 * takes the previous server's ports again, so they stay valid.
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import cam.light.android.Utiles.SecureData;

@Implements(SecureData.class)
public class ShadowSecureData {

    /** Used when no local server was started: nothing listens there. */
    static final String NO_SERVER = "http://127.0.0.1:9/";

    @Implementation
    protected static void st() {
        String base = System.getProperty("server.url", NO_SERVER);
        SecureData.init(new String[] {
                encode("local-secret"),                       // 0 appSecret (only the "loaded" flag)
                encode("local-client.apps.localhost"),        // 1 appToken: Google server client id
                encode(base + "api/"),                        // 2 apiBaseUrl
                encode(""),                                   // 3 dropped by init
                encode(base),                                 // 4 appVersionKey: asset prefix
                encode("local-api-key"),                      // 5 apiKey
                encode(""),                                   // 6 dropped by init
                encode(base + "privacy"),                     // 7 appChannel: privacy page
                encode(base + "web"),                         // 8 webUrl
        });
    }

    private static String encode(String value) {
        return Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
    }
}
