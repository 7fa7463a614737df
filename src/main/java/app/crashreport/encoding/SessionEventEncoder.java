/*
 * Writes a SessionEvent as three keyed fields: event type, session data and application info. Each
 * is passed with its static key to the context's e method, in that order. INSTANCE holds no state
 * of its own, so one object can serve every call, and a wrong argument type fails at the casts.
 */
package app.crashreport.encoding;

import java.io.IOException;

/**
 * Encodes {@link SessionEvent} using given
 * {@link oa.e_2}.
 */
public final class SessionEventEncoder implements oa.d_2 {
    public static final SessionEventEncoder INSTANCE = new SessionEventEncoder();

    public static final oa.c_2 EVENT_TYPE =
            oa.c_2.a("eventType");
    public static final oa.c_2 SESSION_DATA =
            oa.c_2.a("sessionData");
    public static final oa.c_2 APPLICATION_INFO =
            oa.c_2.a("applicationInfo");

    @Override
    public final void encode(Object obj, Object o1) throws IOException {
        SessionEvent sessionEvent = (SessionEvent)obj;
        oa.e_2 encoderContext = (oa.e_2)o1;

        encoderContext.e(EVENT_TYPE, sessionEvent.eventType);
        encoderContext.e(SESSION_DATA, sessionEvent.sessionData);
        encoderContext.e(APPLICATION_INFO, sessionEvent.applicationInfo);
    }
}
