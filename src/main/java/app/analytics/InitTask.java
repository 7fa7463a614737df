/*
 * Runnable that first calls SdkInitializer.ensureInitialized and then looks up AppStatus. Unless
 * that status exists and is marked disabled, it runs ConfigLoader.fetchConfig and then sets
 * ConfigLoader.enabled. Exceptions go to ExceptionGuard.handle.
 */
package app.analytics;

import com.facebook.b0;
import com.facebook.k_2;

import guard.ExceptionGuard;

import java.util.HashSet;

import sdk.AppStatus;
import sdk.SdkInitializer;

public final class InitTask implements Runnable {

	@Override
	public final void run() {
		if (ExceptionGuard.isDisabled(this)) {
			return;
		} else {
			try {
				HashSet<b0> behaviors = k_2.a;
				SdkInitializer.ensureInitialized();
				AppStatus info = AppStatus.forApp(k_2.i);
				// A null AppStatus counts as not disabled, so config still loads.
				if (!(info != null && info.disabled)) {
					ConfigLoader.fetchConfig();
					if (!ExceptionGuard.isDisabled(ConfigLoader.class)) {
						try {
							// This flag is set even when fetchConfig found no settings or rules,
							// because fetchConfig does not report an outcome.
							ConfigLoader.enabled = true;
						} catch (Throwable e) {
							ExceptionGuard.handle(ConfigLoader.class, e);
						}
					}
				}
			} catch (Throwable e) {
				ExceptionGuard.handle(this, e);
			}
		}
	}
}
