/*
 * Holds the state that KeyboardLayoutListener reads on each layout pass: the decor view to
 * measure, a reused Rect, the last height seen and the chat host to resize.
 */
package app.main;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import app.call.ui.ChatCallback;

public final class KeyboardResizer {
    /**
     * Created with this before host and rootView are assigned. The listener reads them only during
     * layout passes.
     */
    public final KeyboardLayoutListener layoutListener = new KeyboardLayoutListener(this);
    public final ResizeHost host;
    public final Rect visibleFrame = new Rect();
    public int lastHeight = 0;
    public View rootView;
    public ViewTreeObserver treeObserver;

    public KeyboardResizer(Activity activity, ChatCallback chatCallback) {
        this.host = chatCallback;
        this.rootView = activity.getWindow().getDecorView();
    }

    public interface ResizeHost {
    }
}
