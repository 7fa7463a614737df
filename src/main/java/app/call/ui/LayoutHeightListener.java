/*
 * Each time a global layout pass runs, passes the container's current height to
 * VideoMsgFragment.setVideoHeight, so the message panel follows layout changes.
 */
package app.call.ui;

import android.view.ViewTreeObserver;

public final class LayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

	public final VideoChatFragment owner;

	public LayoutHeightListener(VideoChatFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onGlobalLayout() {
		this.owner.videoMsgFragment.setVideoHeight(this.owner.binding.container.getHeight());
	}
}
