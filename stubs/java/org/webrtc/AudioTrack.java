// Stand-in for WebRTC's AudioTrack: keeps its volume; no sound is played here.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    final AudioSource source;
    double volume = 1.0;

    AudioTrack(String id, AudioSource source) {
        super(id);
        this.source = source;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }
}
