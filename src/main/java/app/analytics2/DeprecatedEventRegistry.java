/*
 * Loads event rules from the app settings' event-config JSON into two shared static collections,
 * and removes events with a deprecated name from a caller's list. Names of events flagged as
 * deprecated as a whole go into deprecatedEventNames, and every other event becomes a
 * DeprecatedEvent holding its deprecated parameter names. filterDeprecatedEvents checks only the
 * name set, so it has nothing to match until loadDeprecatedEvents has run. Both methods return at
 * once when ExceptionGuard reports the class disabled, and they pass throwables to
 * ExceptionGuard.handleThrowable.
 */
package app.analytics2;

import app.event.AppEvent;

import com.facebook.b0;
import com.facebook.k_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.settings.AppSettings;
import app.settings.AppSettingsManager;
import app.settings.SdkInitializer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.crash.ExceptionGuard;

public final class DeprecatedEventRegistry {
    /**
     * Only filterDeprecatedEvents reads this flag here; while it is false, lists passed to that
     * method are left untouched.
     */
    public static boolean enabled;
    public static final ArrayList<DeprecatedEvent> deprecatedEvents = new ArrayList<>();
    public static final HashSet<String> deprecatedEventNames = new HashSet<>();

    /**
     * One event's config entry that is not deprecated as a whole, with the parameter names listed
     * under its "deprecated_param" key.
     */
    public static final class DeprecatedEvent {

        public final String name;
        public List<String> deprecatedParams;

        public DeprecatedEvent(String name, ArrayList<String> deprecatedParams) {
            this.deprecatedParams = deprecatedParams;
            this.name = name;
        }
    }

    public static synchronized void loadDeprecatedEvents() {
        if (ExceptionGuard.isDisabled(DeprecatedEventRegistry.class)) {
            return;
        }
        try {
            // Reading this field makes sure the SDK class is initialised first
            HashSet<b0> hashSet = k_2.a;
            SdkInitializer.ensureInitialized();
            AppSettings appSettingsManager = AppSettingsManager.querySettings(k_2.c, false);
            // With no settings available, both collections keep whatever an earlier load put in
            // them.
            if (appSettingsManager == null) {
                return;
            }
            String v = appSettingsManager.eventConfigJson;
            // An empty config string skips parsing, so the previous lists stay as they are.
            if (!v.isEmpty()) {
                JSONObject jSONObject = new JSONObject(v);
                // Only the per-event list is cleared here; the name set is only ever added to.
                deprecatedEvents.clear();
                Iterator<String> keysIterator = jSONObject.keys();
                while (keysIterator.hasNext()) {
                    String key = keysIterator.next();
                    // getJSONObject throws if the value is not an object, and the outer catch then
                    // ends the loop, keeping the entries added before this key.
                    JSONObject event = jSONObject.getJSONObject(key);
                    if(event == null) continue;
                    // For example, {"x":{"is_deprecated_event":true}} adds "x" to the name set and
                    // creates no DeprecatedEvent for it.
                    if (event.optBoolean("is_deprecated_event")) {
                        deprecatedEventNames.add(key);
                        continue;
                    }
                    JSONArray rules = event.optJSONArray("deprecated_param");
                    DeprecatedEvent e = new DeprecatedEvent(key, new ArrayList<>());
                    // With "deprecated_param":["a","b"] the list becomes [a, b]; if reading an
                    // element fails, the list falls back to empty rather than partly filled.
                    if (rules != null) {
                        try {
                            List<String> arrayList = new ArrayList<>();
                            for (int i = 0; i < rules.length(); i++) {
                                arrayList.add(rules.getString(i));
                            }
                            e.deprecatedParams = arrayList;
                        } catch (JSONException unused) {
                            e.deprecatedParams = new ArrayList<>();
                        }
                    }
                    deprecatedEvents.add(e);
                }
            }
        } catch (Exception ignored) {

        } catch (Throwable th2) {
            ExceptionGuard.handleThrowable(DeprecatedEventRegistry.class, th2);
        }
    }

    public static void filterDeprecatedEvents(ArrayList<AppEvent> catching) {
        if (ExceptionGuard.isDisabled(DeprecatedEventRegistry.class)) {
            return;
        }
        try {
            if (!enabled) {
                return;
            }
            // Removing through the iterator edits the caller's list in place while it is being
            // walked.
            Iterator<AppEvent> iterator = catching.iterator();
            while (iterator.hasNext()) {
                AppEvent event = iterator.next();
                if (deprecatedEventNames.contains(event.name)) {
                    iterator.remove();
                }
            }
        } catch (Throwable th2) {
            ExceptionGuard.handleThrowable(DeprecatedEventRegistry.class, th2);
        }
    }
}
