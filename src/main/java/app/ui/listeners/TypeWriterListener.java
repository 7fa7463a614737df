package app.ui.listeners;

import android.os.Handler;

import cam.light.android.activities.LoginActivity;
import cam.light.android.views.TypeWriterView;

/**
 * Listener for the login screen's typewriter view.
 */
public final class TypeWriterListener implements TypeWriterView.TypingListener {

    public final LoginActivity activity;
    public final int[] indices;
    public final String[] strings;
    public final Handler handler;

    /**
     * The arrays and handler are kept by reference, so later changes the caller makes to indices
     * or strings show here.
     */
    public TypeWriterListener(LoginActivity activity, int[] indices, String[] strings, Handler handler) {
        this.activity = activity;
        this.indices = indices;
        this.strings = strings;
        this.handler = handler;
    }
}
