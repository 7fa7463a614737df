/*
 * Turns on swiping in the call pager and makes sure the third RemoteVideoFragment page exists. It
 * appends that page and refreshes the adapter only while the list still holds just the two initial
 * pages.
 */
package app.call.ui;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class PagerEnableTask implements Runnable {
    public final PagerController pagerController;

    public PagerEnableTask(PagerController manager) {
        pagerController = manager;
    }

    @Override
    public void run() {
        pagerController.pager.setUserInputEnabled(true);
        PagerController.VideoPagerAdapter adapter = pagerController.adapter;
        ArrayList<Fragment> fragments = adapter.fragments;
        if(fragments.size() < 3){
            fragments.add(2, new RemoteVideoFragment());
            adapter.notifyDataSetChanged(); // refresh fragment list;
        }
    }
}
