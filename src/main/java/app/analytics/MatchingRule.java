/*
 * Parses named keyword rules from a JSON object into the shared static set rules, which
 * ConfigLoader clears before each load. Each top-level key is a rule name, and its object value
 * gives a comma-separated keyword list under "k" and a value under "v". For example,
 * {"buy":{"k":"cart,checkout","v":"x"}} yields the rule buy with keywords [cart, checkout] and
 * value x.
 */
package app.analytics;

import guard.ExceptionGuard;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public final class MatchingRule {

	/**
	 * Readers can iterate this set while loadRules is adding to it. Duplicates are detected with
	 * equals, which this class does not override, so every new instance is kept.
	 */
	public static final CopyOnWriteArraySet rules = new CopyOnWriteArraySet();

	public final String name;

	public final List<String> keywords;

	public final String value;

	public MatchingRule(String name, String value, List keywords) {
		this.name = name;
		this.keywords = keywords;
		this.value = value;
	}

	public static void loadRules(JSONObject jsonObject) {
		if (ExceptionGuard.isDisabled(MatchingRule.class)) {
			return;
		} else {
			try {
				Iterator<String> keys = jsonObject.keys();

				while (true) {
					while (true) {
						JSONObject obj;
						String name;
						String value;
						String matchingKeys;
						// Keys whose value is not a JSON object are skipped, and so are rules with
						// a missing or empty "k". A missing "v" becomes an empty string through
						// optString.
						do {
							do {
								if (!keys.hasNext()) {
									return;
								}

								name = keys.next();
								obj = jsonObject.optJSONObject(name);
							} while (obj == null);

							matchingKeys = obj.optString("k");
							value = obj.optString("v");
						} while (matchingKeys.isEmpty());

						// split does not trim, so "a, b" gives the keyword " b", and trailing
						// empty pieces such as the one after "a," are dropped.
						String[] keywords = matchingKeys.split(",");
						rules.add(new MatchingRule(name, value, Arrays.asList(keywords)));
					}
				}
			} catch (Throwable e) {
				ExceptionGuard.handle(MatchingRule.class, e);
			}
		}
	}

	public final String getName() {
		if (ExceptionGuard.isDisabled(this)) {
			return null;
		} else {
			try {
				return this.name;
			} catch (Throwable e) {
				ExceptionGuard.handle(this, e);
				return null;
			}
		}
	}
}
