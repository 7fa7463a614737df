/*
 * Switches between cameras for the local video: it reaches the call fragment through the chat's
 * ChatSender listener and asks the session's capturer to switch, passing a CameraSwitchListener
 * built from the session and the local renderer.
 */
package app.call.ui;

import android.view.View;

import app.webrtc.CallSession;
import app.webrtc.CameraSwitchListener;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.SurfaceViewRenderer;

public final class SwitchCameraClickListener implements View.OnClickListener {

    public final VideoMsgFragment chatFragment;

    public SwitchCameraClickListener(VideoMsgFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click does nothing; a listener that is not a ChatSender makes the
        // cast fail.
        if (chatFragment.listener != null) {
            VideoChatFragment callFragment = ((ChatSender) chatFragment.listener).owner;
            CallSession session = callFragment.rtcManager;
            SurfaceViewRenderer renderer = callFragment.binding.surfaceView;
            CameraVideoCapturer capturer = session.videoCapturer;
            // A null capturer ignores the click.
            if (capturer != null) {
                capturer.switchCamera(new CameraSwitchListener(session, renderer));
            }
        }
    }
}
