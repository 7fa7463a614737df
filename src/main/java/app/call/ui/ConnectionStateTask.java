package app.call.ui;

/**
 * Applies the captured connection state to the pager's connecting view when the task runs.
 */
public final class ConnectionStateTask implements Runnable {

	public final VideoChatFragment owner;

	public final boolean connected;

	public ConnectionStateTask(VideoChatFragment owner, boolean connected) {
		this.owner = owner;
		this.connected = connected;
	}

	@Override
	public final void run() {
		this.owner.pagerController.setConnected(this.connected);
	}
}
