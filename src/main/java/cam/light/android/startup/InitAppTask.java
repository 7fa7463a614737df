package cam.light.android.startup;

import android.content.Context;

import com.onesignal.OneSignal;

/**
 * Start-up work for a signed-in user, run before the older version's main screen opens: registers
 * the device for push messages, so the push id can later be sent to the server.
 */
public class InitAppTask {

    private final Context context;

    public InitAppTask(Context context) {
        this.context = context.getApplicationContext();
    }

    public void execute() {
        OneSignal.startInit(context).init();
    }
}
