// Stand-in for WebRTC's SurfaceTextureHelper (the camera's texture thread). Frames here are plain
// bitmaps; once disposed, a capturer initialised with it delivers no more frames.
package org.webrtc;

public class SurfaceTextureHelper {
    boolean disposed;

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper();
    }

    public void dispose() {
        disposed = true;
    }
}
