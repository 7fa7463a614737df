/*
 * Mirrors the remote video unless the frame rotation is 90 degrees, and logs every resolution
 * change.
 */
package app.call.ui;

import android.util.Log;

import org.webrtc.RendererCommon;

public final class RendererEventsListener implements RendererCommon.RendererEvents {

    public final RemoteVideoFragment fragment;

    public RendererEventsListener(RemoteVideoFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFirstFrameRendered() {
        // do nothing
    }

    @Override
    public void onFrameResolutionChanged(int w, int h, int r) {
        Log.e("onFrameResolutionChanged", w + "   " + h + "   " + r);
        // if rotation is not 90
        fragment.binding.surfaceView.setMirror(r != 90);
    }
}
