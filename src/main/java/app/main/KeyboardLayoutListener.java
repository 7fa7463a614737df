/*
 * Global layout callback for KeyboardResizer that keeps a video chat bottom menu above the soft
 * keyboard. Each pass measures the window's visible frame into the resizer's shared Rect. When the
 * height changes after the first measurement, the menu's bottom margin becomes the gap between the
 * activity content height and the frame's bottom.
 */
package app.main;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import app.call.ui.ChatCallback;
import app.call.ui.VideoMsgFragment;

import cam.light.android.activities.MainActivity;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeyboardResizer resizer;

    public KeyboardLayoutListener(KeyboardResizer resizer) {
        this.resizer = resizer;
    }

    @Override
    public final void onGlobalLayout() {
        KeyboardResizer resizer = this.resizer;
        View rootView = resizer.rootView;
        // If the resizer has no root view, every callback does nothing.
        if (rootView == null) {
            return;
        }

        Rect rect = resizer.visibleFrame;
        rootView.getWindowVisibleDisplayFrame(rect);
        int rectHeight = rect.height();

        if (rectHeight != resizer.lastHeight) {
            // The first measurement only records the height
            if (resizer.lastHeight != 0) {
                KeyboardResizer.ResizeHost fragment = resizer.host;

                // The host must be a ChatCallback, whose fragment owns the bottom menu. Any other
                // host throws ClassCastException here.
                ChatCallback chatCallback = (ChatCallback) fragment;
                VideoMsgFragment videoMsgFragment = chatCallback.fragment;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoMsgFragment.binding.bottomMenu.getLayoutParams();
                // With content height 2000 and visible bottom 1200, the margin is 800. When the
                // keyboard is closed and the bottom reaches 2000 or more, the margin is clamped to
                // 0.
                layoutParams.bottomMargin = MainActivity.contentHeight - rect.bottom;
                if (layoutParams.bottomMargin <= 0) {
                    layoutParams.bottomMargin = 0;
                }

                int left = rect.left;
                int top = rect.top;
                int right = rect.right;
                int bottom = rect.bottom;

                videoMsgFragment.binding.bottomMenu.layout(left, top, right, bottom);
                videoMsgFragment.binding.bottomMenu.requestLayout();
            }

            // Stored on the first pass too, so the next different height is treated as a keyboard
            // change.
            resizer.lastHeight = rectHeight;
        }
    }
}
