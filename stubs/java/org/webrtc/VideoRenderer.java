// Stand-in for the old WebRTC VideoRenderer: wraps a renderer view so a track can draw into it.
package org.webrtc;

public class VideoRenderer {
    final VideoSink sink;

    public VideoRenderer(VideoSink sink) {
        this.sink = sink;
    }
}
