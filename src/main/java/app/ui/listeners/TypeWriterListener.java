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

    /**
     * When a text has been typed out it stays readable for a moment, then the next of the strings
     * is typed, going back to the first after the last.
     */
    @Override
    public final void onTypingEnd() {
        handler.postDelayed(() -> {
            activity.binding.typeWriterView.animateText(strings[indices[0]]);
            indices[0] = (indices[0] + 1) % strings.length;
        }, 2000L);
    }
}
