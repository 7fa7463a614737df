/*
 * Makes the pager wrap around: onPageScrolled records the current position,
 * onPageScrollStateChanged jumps without animation from an end page to its counterpart, and
 * onPageSelected shows the selected item's title.
 */
package app.dialogs;

import androidx.viewpager2.widget.ViewPager2;

import app.databinding.VipPlansBaseBinding;

public final class LoopPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final CarouselDialog fragment;
    public int position;

    public LoopPageChangeCallback(CarouselDialog f) {
        this.fragment = f;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            // With 5 items, settling on 0 jumps to 3 and settling on 4 jumps to 1, so neither end
            // position stays shown once scrolling stops.
            if (position == 0) {
                fragment.binding.adsPager.setCurrentItem(
                        fragment.binding.adsPager.getAdapter().getItemCount() - 2, false);
            }
			else if (position == fragment.binding.adsPager.getAdapter().getItemCount() - 1) {
                fragment.binding.adsPager.setCurrentItem(1, false);
            }
        }
		else if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
            // When a drag begins while the recorded position equals the item count, the pager
            // moves to page 2.
            if (position == fragment.binding.adsPager.getAdapter().getItemCount())
                fragment.binding.adsPager.setCurrentItem(2, false);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
    }

    @Override
    public final void onPageSelected(int position) {
        VipPlansBaseBinding b = fragment.binding;
        CarouselDialog.CarouselAdapter adapter = ((CarouselDialog.CarouselAdapter) b.adsPager.getAdapter());
        // With no adapter attached the title text is left unchanged.
        if (adapter != null) {
            String titleString = adapter.fragment.context.getString(adapter.items.get(position).titleResId);
            b.adsText.setText(titleString);
        }
    }
}
