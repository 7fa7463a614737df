// Stand-in for WebRTC's MediaStreamTrack.
package org.webrtc;

/**
 * setEnabled returns true unconditionally here; WebRTC's returns the native call's result.
 */
public class MediaStreamTrack {
    final String id;
    boolean enabled = true;
    boolean disposed;

    MediaStreamTrack(String id) {
        this.id = id;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }

    public void dispose() {
        disposed = true;
    }
}
