/*
 * Handles the server's answer to a chat report. It first closes the progress dialog, then branches
 * on the response. On success it dismisses the report dialog and shows a success toast. If the
 * reported id also matches the calling chat fragment's profile, it moves the current
 * AnonymousChatFragment's pager to page 2, adding a new ChatFragment there when the pager has
 * fewer than three pages. A code of 1, and any other failure, each show a toast instead.
 */
package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import pelbelio.AnonymousChatFragment;
import pelbelio.AnonymousChatFragment.ChatPagerAdapter;
import pelbelio.ChatFragment;
import pelbelio.ChatFragment.ReportChatHandler;
import com.android.volley.Response;
import cam.light.android.R;
import cam.light.android.activities.MainActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ReportChatResponseListener implements Response.Listener<JSONObject> {

    public final ReportChatDialog dialog;
    /**
     * The request body that was sent; its reportId is compared against the open chat's profile id.
     */
    public final JSONObject payload;

    public ReportChatResponseListener(ReportChatDialog dialog,JSONObject payload) {
        this.dialog = dialog;
        this.payload = payload;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        ReportChatDialog reportChatDialog = dialog;
        if (reportChatDialog.loadingDialog.isShowing()) {
            reportChatDialog.loadingDialog.dismiss();
        }


        // A missing success key reads as false, so the response falls through to the code check.
        if (jsonObject.optBoolean("success")) {
            reportChatDialog.dismiss();

            if (reportChatDialog.callback != null) {
                // optInt gives 0 when reportId is absent.
                int reportId = payload.optInt("reportId");
                ReportChatHandler h = (ReportChatHandler)reportChatDialog.callback;
                ChatFragment chatFragment = h.chatFragment;


                // The pager moves on only when the reported user is the one shown in the chat
                // fragment.
                if (chatFragment.profile != null&&chatFragment.profile.id==reportId) {
                    // The fragment's context must be a MainActivity for this cast.
                    if(((MainActivity) chatFragment.context). getCurrentFragment()!=null){
                        AnonymousChatFragment anonymousChatFragment = ((MainActivity) h.chatFragment.context). getCurrentFragment();
                        ChatPagerAdapter pagerAdapter = anonymousChatFragment.pagerAdapter;
                        ArrayList<Fragment> fragments = pagerAdapter.fragments;
                        // With fewer than three pages, a fresh ChatFragment flagged isChatFragment
                        // false is inserted at index 2 and the adapter is notified. add(2, …)
                        // requires the list to already hold at least two pages.
                        if (fragments.size() < 3) {
                            Fragment fragmentM = new ChatFragment();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isChatFragment", false);
                            fragmentM.setArguments(bundle);
                            fragments.add(2, fragmentM);
                            pagerAdapter.notifyDataSetChanged();
                        }
                        // Smooth-scrolls to page 2 whether or not a page was just added.
                        anonymousChatFragment.binding.pager.setCurrentItem(2, true);
                    }
                }
            }
            Context context = reportChatDialog.context;
            Toast.makeText(context, context.getString(R.string.report_sent_success), Toast.LENGTH_SHORT).show();

        } else if (jsonObject.optInt("code", 0) == 1) {
            // Failure code 1 shows the report_wait_seconds message; optInt defaults to 0 when code
            // is missing.
            Context context = reportChatDialog.context;
            Toast.makeText(context, context.getString(R.string.report_wait_seconds), Toast.LENGTH_SHORT).show();

        } else {
            // Any other failure shows the server's msg field as given.
            Context context = reportChatDialog.context;
            Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
        }
    }
}
