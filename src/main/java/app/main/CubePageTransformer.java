/*
 * Rotates ViewPager2 pages about a vertical edge so that paging looks like a turning cube.
 */
package app.main;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class CubePageTransformer implements ViewPager2.PageTransformer {
    @Override
    public final void transformPage(View page, float position) {
        // Pages more than one page away are left with their last rotation.
        if (position >= -1.0f && position <= 1.0f) {
            // At position -0.5, the page turns -45 degrees on its right edge. At 0.5, it turns 45
            // degrees on its left edge, so the two pages hinge on their shared edge.
            float rotation = position * 90.0f;
            page.setCameraDistance(page.getWidth() * 11.0f);
            if (position < 0.0f) {
                page.setPivotX(page.getWidth());
            } else {
                page.setPivotX(0.0f);
            }
            page.setPivotY(page.getHeight() * 0.5f);
            page.setRotationY(rotation);
        }
    }
}
