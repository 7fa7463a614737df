/*
 * Drives the call lifecycle from swipes in a ViewPager2: selecting page 1 starts or advances to
 * the next call, and returning to page 0 ends the current one. Scrolls past page 1 are snapped
 * back and the page at index 2 is dropped from the adapter. State is shared with PagerController:
 * its adapter, listener, lazily fetched vibrator and the inputEnabled flag, which onPageSelected
 * clears at its end.
 */
package app.call.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.ui.listeners.HideNavBarRunnable;
import app.ui.listeners.ShowNavBarRunnable;

import cam.light.android.activities.MainActivity;

public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final PagerController host;

    public PageChangeCallback(PagerController host) {
        this.host = host;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Any scroll past page 1 is forced back without animation; for example position 2 jumps to
        // 1, and the entry at index 2 is removed if three or more exist.
        if (position > 1) {

            host.pager.setCurrentItem(1, false);

            PagerController.VideoPagerAdapter adapter = host.adapter;

            if (adapter.fragments.size() >= 3) {
                adapter.fragments.remove(2);
                adapter.notifyDataSetChanged();
            }

        }

    }

    @Override
    public void onPageSelected(int position) {

        if (position == 1) {

            // createFragment(1) must return the remote video fragment for page 1, or this cast
            // fails; resetLayout puts it back into its waiting state for the next peer.
            RemoteVideoFragment fragment = (RemoteVideoFragment) host.adapter.createFragment(1);
            fragment.resetLayout();

            VideoChatFragment callFragment = ((VideoChatFragment.PagerHandler) host.listener).fragment;

            // A missing chat fragment means no call has been set up yet; if permissions are then
            // not granted, the pager returns to page 0.
            if (callFragment.videoMsgFragment == null && !callFragment.checkPermissions()) {
                callFragment.pagerController.scrollToFirst();
            } else {

                // the chat is created on the first call
                if (callFragment.videoMsgFragment == null) {
                    callFragment.startLocalVideo();
                    callFragment.binding.innerBinding.rootLayout.setVisibility(View.GONE);
                }

                MainActivity activity = callFragment.activity;
                activity.runOnUiThread(new HideNavBarRunnable(activity));

                // Dereferenced without a null check, so videoMsgFragment must exist here,
                // including right after startLocalVideo on the first call.
                VideoMsgFragment chatFragment = callFragment.videoMsgFragment;

                // The panel is reset to the action buttons only when it was hidden.
                if (chatFragment.binding.bottomMainView.getVisibility() == View.GONE) {
                    chatFragment.binding.bottomMainView.setVisibility(View.VISIBLE);
                    chatFragment.binding.chatBoxView.setVisibility(View.GONE);
                    chatFragment.binding.bottomMainView.setVisibility(View.VISIBLE);
                }

                // nextCall runs before the socket check, so it is requested even while signaling
                // is disconnected.
                callFragment.nextCall();

                // Swipes are disabled while the socket connects; this class never turns user input
                // back on.
                if (!callFragment.signaling.socket.connected()) {
                    callFragment.pagerController.pager.setUserInputEnabled(false);
                    callFragment.signaling.socket.connect();
                }
            }

            // The vibrator is fetched once and cached on the host, so both branches share it.
            if (host.vibrator == null) {
                host.vibrator = (Vibrator) host.context.getSystemService(Context.VIBRATOR_SERVICE);
            }

            if (host.vibrator.hasVibrator()) {
                // A single 5 ms tick marks the start of a new call.
                host.vibrator.vibrate(5);
            }

        } else if (!host.inputEnabled && position == 0
                && ((VideoChatFragment.PagerHandler) host.listener).fragment.videoMsgFragment != null) {

            // Page 0 tears the call down only when inputEnabled is false and the call was set up.
            RemoteVideoFragment fragment = (RemoteVideoFragment) host.adapter.createFragment(1);
            // The remote page is reset before teardown so it shows the waiting layout again.
            fragment.resetLayout();

            VideoChatFragment callFragment = ((VideoChatFragment.PagerHandler) host.listener).fragment;

            Log.e("RemoteVideoControle", "stop video call");

            MainActivity activity = callFragment.activity;
            activity.runOnUiThread(new ShowNavBarRunnable(activity));

            VideoMsgFragment chatFragment = callFragment.videoMsgFragment;

            // Only the action buttons are hidden; the chat box is left as it is.
            if (chatFragment.binding.bottomMainView.getVisibility() == View.VISIBLE) {
                chatFragment.binding.bottomMainView.setVisibility(View.GONE);
            }

            // This is the same fragment as chatFragment; its context is cast to Activity to post
            // the idle notice, so the context must be an Activity.
            VideoMsgFragment idleChatFragment = callFragment.videoMsgFragment;
            ((Activity) idleChatFragment.context).runOnUiThread(new IdleTextRunnable(idleChatFragment));

            // The media call is stopped first, then signaling is told the meeting has ended.
            callFragment.rtcManager.stopCall();
            callFragment.signaling.endMeet();

            if (host.vibrator == null) {
                host.vibrator = (Vibrator) host.context.getSystemService(Context.VIBRATOR_SERVICE);
            }

            if (host.vibrator.hasVibrator()) {

                // Android reads the pattern as alternating off and on times in milliseconds
                // starting with off: 10 off, 5 on, four times, then 10 off, giving four short
                // pulses over 65 ms.
                long[] p = new long[]{10, 5, 10, 5, 10, 5, 10, 5, 10};

                // A repeat index of -1 plays the pattern once.
                host.vibrator.vibrate(p, -1);
            }
        }

        // When true, the flag skips one page-0 teardown; it is then cleared here whatever branch
        // ran.
        if (host.inputEnabled) {
            host.inputEnabled = false;
        }
    }
}
