// Stand-in for WebRTC's Camera1Enumerator: a front and a back camera. Their capturer paints one
// plain frame of the requested size (a colour per camera) when capture starts and after each
// switch; stopped or disposed, it paints nothing.
package org.webrtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

public class Camera1Enumerator implements CameraEnumerator {
    static final String FRONT = "Camera 1, Facing front";
    static final String BACK = "Camera 0, Facing back";

    final boolean captureToTexture;

    public Camera1Enumerator(boolean captureToTexture) {
        this.captureToTexture = captureToTexture;
    }

    @Override
    public String[] getDeviceNames() {
        return new String[]{BACK, FRONT};
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return FRONT.equals(deviceName);
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        if (!FRONT.equals(deviceName) && !BACK.equals(deviceName)) return null;
        return new Capturer(FRONT.equals(deviceName));
    }

    static final class Capturer implements CameraVideoCapturer {
        boolean front;
        SurfaceTextureHelper helper;
        CapturerObserver observer;
        int width;
        int height;
        boolean capturing;

        Capturer(boolean front) {
            this.front = front;
        }

        @Override
        public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver) {
            helper = surfaceTextureHelper;
            observer = capturerObserver;
        }

        @Override
        public void startCapture(int width, int height, int framerate) {
            if (observer == null) throw new IllegalStateException("capturer not initialized");
            this.width = width;
            this.height = height;
            capturing = true;
            paint();
        }

        @Override
        public void stopCapture() {
            // Returns at once, while WebRTC's camera capturer blocks until the camera has stopped.
            capturing = false;
        }

        @Override
        public void dispose() {
            capturing = false;
            observer = null;
        }

        @Override
        public void switchCamera(CameraSwitchHandler handler) {
            if (observer == null) {
                if (handler != null) handler.onCameraSwitchError("capturer not initialized");
                return;
            }
            front = !front;
            paint();
            if (handler != null) handler.onCameraSwitchDone(front);
        }

        private void paint() {
            if (!capturing || observer == null || (helper != null && helper.disposed)) return;
            Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            frame.eraseColor(front ? Color.rgb(230, 160, 60) : Color.rgb(60, 170, 90));
            observer.onFrameCaptured(new VideoFrame(frame));
        }
    }
}
