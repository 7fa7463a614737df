package app.call.ui;

/**
 * Applies the captured connection state to the pager's connecting view when the task runs.
 */
public final class ApplyFlagTask implements Runnable {

	public final VideoChatFragment owner;

	public final boolean connected;

	public ApplyFlagTask(VideoChatFragment owner, boolean connected) {
		this.owner = owner;
		this.connected = connected;
	}

	@Override
	public final void run() {
		this.owner.pagerController.setConnected(this.connected);
	}
}
