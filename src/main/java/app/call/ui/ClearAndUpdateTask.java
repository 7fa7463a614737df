/*
 * Runnable that scrolls the pager back to its first page and then passes the received JSON message
 * to the activity's showBanned.
 */
package app.call.ui;

import org.json.JSONObject;

public final class ClearAndUpdateTask implements Runnable {

	public final VideoChatFragment.CallHost holder;

	public final JSONObject message;

	public ClearAndUpdateTask(VideoChatFragment.CallHost holder, JSONObject message) {
		this.holder = holder;
		this.message = message;
	}

	@Override
	public final void run() {
		this.holder.fragment.pagerController.scrollToFirst();
		this.holder.fragment.activity.showBanned(this.message);
	}
}
