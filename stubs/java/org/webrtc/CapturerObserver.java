// Stand-in for WebRTC's CapturerObserver: where a camera capturer delivers its frames.
package org.webrtc;

public interface CapturerObserver {
    void onFrameCaptured(VideoFrame frame);
}
