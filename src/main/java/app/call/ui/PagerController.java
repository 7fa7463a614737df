/*
 * Drives the call screen's ViewPager2. Index 0 holds the StopRemoteVideoFragment waiting page and
 * index 1 a RemoteVideoFragment; a third RemoteVideoFragment is appended on demand so the pager
 * can slide forward to the next call. The constructor builds the adapter, disables swiping, and
 * installs a page change callback and the cube transformer. scrollToNext and scrollToFirst post
 * their moves to the UI thread of the activity given as context. PagerEnableTask and
 * VideoChatFragment reach into pager and adapter directly, so the adapter's fragment list is
 * shared mutable state.
 */
package app.call.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import app.main.CubePageTransformer;

public final class PagerController {
    public final ViewPager2 pager;
    public VideoPagerAdapter adapter;
    public final Context context;
    public final PagerListener listener;
    public Vibrator vibrator;
    public boolean inputEnabled = true;

    public interface PagerListener {

    }

    public PagerController(
            Context context,
            ViewPager2 pager,
            FragmentManager cManager,
            Lifecycle lifecycle,
            PagerListener listener) {

        this.pager = pager;
        this.context = context;
        this.listener = listener;

        adapter = new VideoPagerAdapter(cManager, lifecycle);

        // Swiping starts off. VideoChatFragment.startLocalVideo and PagerEnableTask turn it on
        // later.
        pager.setUserInputEnabled(false);
        pager.setAdapter(adapter);
        pager.registerOnPageChangeCallback(new PageChangeCallback(this));

        pager.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        pager.setPageTransformer(new CubePageTransformer());
    }

    public void setConnected(boolean connected) {

        // createFragment only reads index 1 of the adapter's list, so this touches the same
        // RemoteVideoFragment the pager holds. Its binding is null-checked before every use.
        RemoteVideoFragment fragment = (RemoteVideoFragment) adapter.createFragment(1);

        // Connected hides connView, disconnected shows it.
        if(connected) {
            if( fragment.binding != null ) {
                fragment.binding.connView.setVisibility(View.GONE);
            }
        }else {
            if( fragment.binding != null ) {
                fragment.binding.connView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void scrollToNext() {

        Log.e("scrollToNextCall", "scrollToNextCall");

        ((Activity)context)
                .runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<Fragment> fragments = adapter.fragments;
                        // The list starts with two pages, so the first call inserts the third page
                        // at index 2 and refreshes the adapter; later calls see size 3 and only
                        // scroll. Example: size 2, add at 2, size 3, notify, then
                        // setCurrentItem(2).
                        if( fragments.size() < 3 ) {
                            fragments.add(2, new RemoteVideoFragment());
                            adapter.notifyDataSetChanged(); // refresh fragment list;
                        }

                        // Scrolls smoothly, so the cube transformer animates the move to the new
                        // call page.
                        pager.setCurrentItem(2, true);
                    }
                });
    }

    public void scrollToFirst() {
        ((Activity)context)
                .runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Jumps without animation straight back to the waiting page.
                        pager.setCurrentItem(0, false);
                    }
                });
    }

    /**
     * Backs the pager with a list of fragment instances. getItemCount follows the list size, and
     * createFragment returns the stored instance for a position instead of building a new one.
     */
    public final class VideoPagerAdapter extends FragmentStateAdapter {
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public VideoPagerAdapter(
                @NonNull FragmentManager fragmentManager,
                @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);

            // Order matters: handleBackPressed treats index 0 as the home page, and setConnected
            // addresses index 1.
            fragments.add(0, new StopRemoteVideoFragment());

            fragments.add(1, new RemoteVideoFragment());

        }

        @Override
        public final int getItemCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public final Fragment createFragment(int position) {
            return fragments.get(position);
        }

    }
}
