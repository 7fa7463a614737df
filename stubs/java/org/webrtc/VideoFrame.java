// Stand-in for WebRTC's VideoFrame: one picture, held as a Bitmap.
package org.webrtc;

import android.graphics.Bitmap;

public class VideoFrame {
    private final Bitmap bitmap;

    public VideoFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
