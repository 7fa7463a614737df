/*
 * Reattaches the local video track to its preview renderer after a camera switch. It mirrors the
 * preview only for a front-facing camera.
 */
package app.webrtc;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

public final class CameraSwitchListener implements CameraVideoCapturer.CameraSwitchHandler {

    public final SurfaceViewRenderer renderer;

    public final CallSession callSession;

    public CameraSwitchListener(CallSession callSession, SurfaceViewRenderer surfaceViewRenderer) {
        this.callSession = callSession;
        this.renderer = surfaceViewRenderer;
    }

    @Override // org.webrtc.CameraVideoCapturer.CameraSwitchHandler
    public final void onCameraSwitchDone(boolean isFrontFacing) {
        VideoTrack videoTrack = this.callSession.videoTrack;
        // When the session has no video track yet, nothing is attached or mirrored; switch errors
        // reach onCameraSwitchError, which does nothing.
        if (videoTrack != null) {
            videoTrack.addSink(this.renderer);
            this.renderer.setMirror(isFrontFacing);
        }
    }

    @Override // org.webrtc.CameraVideoCapturer.CameraSwitchHandler
    public final void onCameraSwitchError(String error) {
    }
}
