package cam.light.android;

import android.util.Log;

/** Logs which screen method is running (the caller's class and method). */
public final class ActivityLogger {

    public static void log() {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.d("ActivityLogger", caller.getClassName() + "." + caller.getMethodName());
    }
}
