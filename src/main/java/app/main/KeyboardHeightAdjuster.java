/*
 * Sizes the activity's first content child to the visible window frame so content stays above the
 * soft keyboard. The constructor captures the content root, its first child and that child's
 * FrameLayout params. adjustLayout measures the visible frame and relays the child out only when
 * its height differs from the last applied height.
 */
package app.main;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import cam.light.android.activities.MainActivity;

public final class KeyboardHeightAdjuster {
    public final FrameLayout.LayoutParams contentParams;
    public View contentChild;
    public ViewTreeObserver treeObserver;
    public boolean resizeDisabled;
    public ViewGroup rootView;
    public final Rect visibleFrame = new Rect();
    /**
     * Starts at 0, so the first adjustLayout call applies the height unless the measured frame is
     * empty.
     */
    public int lastHeight = 0;

    public KeyboardHeightAdjuster(MainActivity activity) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        this.rootView = root;
        this.contentChild = root.getChildAt(0);
        // The cast assumes the child's parent gave it FrameLayout params. Any other type throws
        // ClassCastException.
        this.contentParams = (FrameLayout.LayoutParams) this.contentChild.getLayoutParams();
    }

    // Fits the content view to the visible window area, e.g. when the soft keyboard opens or closes.
    public static void adjustLayout(KeyboardHeightAdjuster adjuster) {
        if (adjuster.resizeDisabled) {
            return;
        }

        adjuster.rootView.getWindowVisibleDisplayFrame(adjuster.visibleFrame);
        int height = adjuster.visibleFrame.height();
        if (height != adjuster.lastHeight) {
            adjuster.contentParams.height = height;
            // Laying out directly applies the frame now. requestLayout then makes the next layout
            // pass honour the new height.
            adjuster.contentChild.layout(
                    adjuster.visibleFrame.left,
                    adjuster.visibleFrame.top,
                    adjuster.visibleFrame.right,
                    adjuster.visibleFrame.bottom
            );
            adjuster.contentChild.requestLayout();
            adjuster.lastHeight = height;
        }
    }
}
