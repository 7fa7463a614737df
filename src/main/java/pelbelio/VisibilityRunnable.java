/*
 * Shows the chat's connection status text when connected is false and hides it when it is true; as
 * a Runnable it can be posted to run later.
 */
package pelbelio;

import android.view.View;

public final class VisibilityRunnable implements Runnable {
    public final ChatFragment fragment;
    public final boolean connected;

    public VisibilityRunnable(ChatFragment chatFragment, boolean connected) {
        fragment = chatFragment;
        this.connected = connected;
    }

    @Override
    public final void run() {
        fragment.binding.connStatusText.setVisibility(connected ? View.GONE : View.VISIBLE);
    }
}
