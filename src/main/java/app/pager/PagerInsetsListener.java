/*
 * Applies window insets to a ViewPager and then hands the same insets to each child page, so every
 * page sees the full system-window insets. The pager gets them first, and fully consumed insets
 * are returned unchanged. Otherwise the returned insets keep, for each side, the smallest inset
 * any child left unconsumed.
 */
package app.pager;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

public final class PagerInsetsListener implements OnApplyWindowInsetsListener {

    /**
     * Reused on every dispatch to hold the running per-side minimum.
     */
    public final Rect pageInsets;

    public final ViewPager pager;

    public PagerInsetsListener(ViewPager pager) {
        this.pager = pager;
        pageInsets = new Rect();
    }

    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {

        // First apply any insets to the ViewPager
        insets = ViewCompat.onApplyWindowInsets(v, insets);

        if (insets.isConsumed()) {
            // If the insets have now been fully consumed, return them
            return insets;
        }

        // Starts from the pager's remaining insets, so the minimum can only go down from there.
        pageInsets.left = insets.getSystemWindowInsetLeft();
        pageInsets.top = insets.getSystemWindowInsetTop();
        pageInsets.right = insets.getSystemWindowInsetRight();
        pageInsets.bottom = insets.getSystemWindowInsetBottom();

        // Now we'll dispatch the insets to the pager's children.
        for (int i = 0, size = pager.getChildCount(); i < size; i++) {

            // Each child gets the same insets that came back from the pager, not what the previous
            // child left.
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(
                    pager.getChildAt(i), insets);

            // Keep the smallest inset consumed by any child
            pageInsets.left = Math.min(childInsets.getSystemWindowInsetLeft(), pageInsets.left);
            // For example, if one child leaves 0 at the bottom and another leaves 48, the result's
            // bottom is 0.
            pageInsets.top = Math.min(childInsets.getSystemWindowInsetTop(), pageInsets.top);
            pageInsets.right = Math.min(childInsets.getSystemWindowInsetRight(), pageInsets.right);
            pageInsets.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), pageInsets.bottom);
        }

        // The result carries the per-side minimums while the pager's other inset types stay as
        // they were.
        return insets.replaceSystemWindowInsets(pageInsets.left, pageInsets.top,
                pageInsets.right, pageInsets.bottom);
    }
}
