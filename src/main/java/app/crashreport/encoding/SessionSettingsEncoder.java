/*
 * Writes a SessionSettings as three keyed fields. Performance and crashlytics go through the
 * context's e method, while the sampling rate goes through its b method, in that order.
 */
package app.crashreport.encoding;

import java.io.IOException;

/**
 * Encodes {@link SessionSettings} using given
 * {@link oa.e_2}.
 */
public final class SessionSettingsEncoder implements oa.d_2 {
    public static final SessionSettingsEncoder INSTANCE = new SessionSettingsEncoder();

    public static final oa.c_2 PERFORMANCE =
            oa.c_2.a("performance");
    public static final oa.c_2 CRASHLYTICS =
            oa.c_2.a("crashlytics");
    public static final oa.c_2 SESSION_SAMPLING_RATE =
            oa.c_2.a("sessionSamplingRate");

    @Override
    public final void encode(Object obj, Object o1) throws IOException {
        // Casting throws ClassCastException if either argument has another type, before any field
        // is written.
        SessionSettings sessionSettings = (SessionSettings)obj;
        oa.e_2 encoderContext = (oa.e_2)o1;

        encoderContext.e(PERFORMANCE, sessionSettings.performance);
        encoderContext.e(CRASHLYTICS, sessionSettings.crashlytics);
        encoderContext.b(SESSION_SAMPLING_RATE, sessionSettings.sessionSamplingRate);
    }
}
