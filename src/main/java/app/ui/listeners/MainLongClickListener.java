/*
 * Returns true for every long click, consuming it so nothing else reacts.
 */
package app.ui.listeners;

import android.view.View;

/**
 * Consumes long-click events.
 */
public final class MainLongClickListener implements View.OnLongClickListener {

    @Override
    public final boolean onLongClick(View v) {
        return true;
    }
}
