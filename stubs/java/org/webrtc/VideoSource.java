// Stand-in for WebRTC's VideoSource: passes each captured frame on to its tracks and keeps the
// latest one for sinks that join later.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class VideoSource {
    final List<VideoTrack> tracks = new ArrayList<>();
    VideoFrame lastFrame;
    private boolean disposed;

    private final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override
        public void onFrameCaptured(VideoFrame frame) {
            if (disposed) return;
            lastFrame = frame;
            for (VideoTrack track : new ArrayList<>(tracks)) {
                track.deliver(frame);
            }
        }
    };

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }

    public void dispose() {
        disposed = true;
        tracks.clear();
        lastFrame = null;
    }
}
