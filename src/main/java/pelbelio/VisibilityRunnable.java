package pelbelio;

import android.view.View;

public final class VisibilityRunnable implements Runnable {
    public final ChatFragment fragment;
    public final boolean visible;

    public VisibilityRunnable(ChatFragment chatFragment, boolean z) {
        fragment = chatFragment;
        visible = z;
    }

    @Override
    public final void run() {
        final ChatFragment chatFragment = fragment;
        final boolean z = visible;
        chatFragment.binding.connStatusText.setVisibility(z ? View.GONE : View.VISIBLE);
    }
}
