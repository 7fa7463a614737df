/*
 * Loads matching rules from app settings into MatchingRule.rules. It first calls
 * SdkInitializer.ensureInitialized and reads AppSettings from AppSettingsManager. It stops when
 * the settings or their ruleConfig string are absent. Otherwise it clears the shared rule set and
 * refills it through MatchingRule.loadRules. A class that ExceptionGuard reports as disabled skips
 * its work, and any Throwable goes to ExceptionGuard.handle instead of propagating.
 */
package app.analytics;

import com.facebook.b0;
import com.facebook.k_2;

import guard.ExceptionGuard;

import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.AppSettings;
import sdk.AppSettingsManager;
import sdk.SdkInitializer;

public final class ConfigLoader {

	/**
	 * InitTask sets this to true once fetchConfig has returned.
	 */
	public static Boolean enabled = false;

	public static void fetchConfig() {
		if (ExceptionGuard.isDisabled(ConfigLoader.class)) {
			return;
		} else {
			try {
				HashSet<b0> behaviors = k_2.a;
				SdkInitializer.ensureInitialized();
				AppSettings appSettings = AppSettingsManager.getAppSettings(k_2.c, false);
				if (appSettings == null) {
					return;
				}

				String rules = appSettings.ruleConfig;
				if (rules == null) {
					return;
				}

				CopyOnWriteArraySet ruleSet = MatchingRule.rules;
				if (!ExceptionGuard.isDisabled(MatchingRule.class)) {
					try {
						// The set is cleared before parsing. If ruleConfig is not valid JSON, the
						// JSONObject constructor throws after the clear, and the set is left empty
						// rather than holding the previous rules.
						MatchingRule.rules.clear();
						MatchingRule.loadRules(new JSONObject(rules));
					} catch (JSONException e) {
						// Malformed rules are ignored
					} catch (Throwable e) {
						ExceptionGuard.handle(MatchingRule.class, e);
					}
				}
			} catch (Throwable e) {
				ExceptionGuard.handle(ConfigLoader.class, e);
			}
		}
	}
}
