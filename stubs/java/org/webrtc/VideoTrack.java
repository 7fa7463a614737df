// Stand-in for WebRTC's VideoTrack: hands the frames of its source to its sinks (renderers).
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class VideoTrack extends MediaStreamTrack {
    final VideoSource source;
    private final List<VideoSink> sinks = new ArrayList<>();

    VideoTrack(String id, VideoSource source) {
        super(id);
        this.source = source;
        source.tracks.add(this);
    }

    /** A new sink is shown the source's current frame at once. */
    public void addSink(VideoSink sink) {
        if (disposed || sinks.contains(sink)) return;
        sinks.add(sink);
        if (enabled && source.lastFrame != null) sink.onFrame(source.lastFrame);
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }

    public void addRenderer(VideoRenderer renderer) {
        addSink(renderer.sink);
    }

    public void removeRenderer(VideoRenderer renderer) {
        removeSink(renderer.sink);
    }

    void deliver(VideoFrame frame) {
        if (!enabled || disposed) return;
        for (VideoSink sink : new ArrayList<>(sinks)) {
            sink.onFrame(frame);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        sinks.clear();
        source.tracks.remove(this);
    }
}
