package app.call.ui;

import android.view.View;

/**
 * A no-op {@link View.OnClickListener}.
 */
public final class NoOpClickListener implements View.OnClickListener {

    /**
     * Clicks are swallowed; setting this listener still makes the view clickable.
     */
    @Override
    public void onClick(View v) {
        // do nothing
    }
}
