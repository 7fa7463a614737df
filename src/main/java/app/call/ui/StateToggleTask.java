/*
 * Runnable that scrolls the pager back to the first page while the fragment is paused and
 * otherwise advances it to the next page.
 */
package app.call.ui;

public final class StateToggleTask implements Runnable {

	public final VideoChatFragment.CallHost holder;

	public StateToggleTask(VideoChatFragment.CallHost holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		final VideoChatFragment fragment = this.holder.fragment;
		if (fragment.paused) {
			fragment.pagerController.scrollToFirst();
		} else {
			fragment.pagerController.scrollToNext();
		}
	}
}
