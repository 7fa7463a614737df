/*
 * Reacts to pager movement. Selecting page 1 resets the chat, requests the next partner through
 * connectAndRequestNext and gives a short vibration. Selecting page 0 after the first call resets
 * the chat, shows the navigation bar, removes the socket handlers and disconnects. Reaching page 2
 * snaps back to page 1 and drops that extra page.
 */
package pelbelio;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import app.ui.listeners.ShowNavBarRunnable;
import io.socket.client.Socket;

public final class ChatPageListener extends ViewPager2.OnPageChangeCallback {
    public final AnonymousChatFragment fragment;

    public ChatPageListener(AnonymousChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        // position is the leftmost visible page, so it exceeds 1 only once page 2 sits at the left
        // edge. The pager then returns to page 1 without animation and the extra page is removed.
        if (position > 1) {
            fragment.binding.pager.setCurrentItem(1, false);
            AnonymousChatFragment.ChatPagerAdapter adapter = fragment.pagerAdapter;
            ArrayList<Fragment> fragmentList = adapter.fragments;
            if (fragmentList.size() >= 3) {
                fragmentList.remove(StopChatFragment.DEFAULT_POSITION + 2);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onPageSelected(int position) {
        Log.e("ppppppppp",String.valueOf(position));
        if(position==1){
            fragment.mainActivity.runOnUiThread(new ResumeChatTask(fragment));
            AnonymousChatFragment.connectAndRequestNext(fragment);
            // A 5 ms pulse, given only when the device reports a vibrator.
            Vibrator vibrator = (Vibrator) fragment.context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator.hasVibrator()) {
                vibrator.vibrate(5);
            }
        }else if(!fragment.connecting){
            if(position==StopChatFragment.DEFAULT_POSITION) {
                fragment.mainActivity.runOnUiThread(new ResumeChatTask(fragment));
                fragment.mainActivity.runOnUiThread(new ShowNavBarRunnable(fragment.mainActivity));
                Socket client = fragment.socketManager.socket;
                // Listeners are removed before the socket is closed.
                client.off("findMeet");
                client.off("leave");
                client.off("msg");

                client.disconnect();

                Vibrator vibrator = (Vibrator) fragment.context.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator.hasVibrator()) {
                    vibrator.vibrate(5);
                }
            }
        }
        if(fragment.connecting){
            fragment.connecting = false;
        }
    }
}
