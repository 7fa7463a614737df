package app.call.ui;

/**
 * Applies the captured flag to the pager hint when the task runs.
 */
public final class ApplyFlagTask implements Runnable {

	public final VideoChatFragment owner;

	public final boolean flag;

	public ApplyFlagTask(VideoChatFragment owner, boolean flag) {
		this.owner = owner;
		this.flag = flag;
	}

	@Override
	public final void run() {
		this.owner.pagerController.setHintVisible(this.flag);
	}
}
