/*
 * Dismisses an open exit dialog, then moves the pager. While the fragment is paused it goes to
 * page 0; otherwise it makes sure the third page exists and smooth-scrolls to it, where
 * ChatPageListener snaps back to page 1.
 */
package pelbelio;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class ChatNavigationTask implements Runnable {
    public final ChatEventListener owner;

    public ChatNavigationTask(ChatEventListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.fragment.exitDialog != null && owner.fragment.exitDialog.isShowing()) {
            owner.fragment.exitDialog.dismiss();
        }

        // Selecting page 0 here is handled by ChatPageListener like any other exit from the chat.
        if (owner.fragment.paused) {
            owner.fragment.binding.pager.setCurrentItem(StopChatFragment.DEFAULT_POSITION, true);
            return;
        }
        AnonymousChatFragment.ChatPagerAdapter adapter = owner.fragment.pagerAdapter;
        ArrayList<Fragment> fragmentList = adapter.fragments;
        if(fragmentList.size() < 3){
            Fragment chat = new ChatFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isChatFragment", false);
            chat.setArguments(bundle);
            fragmentList.add(StopChatFragment.DEFAULT_POSITION + 2, chat);
            adapter.notifyDataSetChanged();
        }
        owner.fragment.binding.pager.setCurrentItem(StopChatFragment.DEFAULT_POSITION + 2, true);
    }
}
