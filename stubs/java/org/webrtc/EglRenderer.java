// Stand-in for WebRTC's EglRenderer: only its frame-listener interface is used.
package org.webrtc;

import android.graphics.Bitmap;

public class EglRenderer {
    /** Gets one frame of what the renderer shows, then is dropped. */
    public interface FrameListener {
        void onFrame(Bitmap frame);
    }
}
