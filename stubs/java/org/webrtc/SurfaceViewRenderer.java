// Stand-in for WebRTC's SurfaceViewRenderer: a plain view that draws the latest frame of the
// tracks it sinks, once initialised. Frame listeners get the frame on show (the latest one at
// once, if there is one) and are then dropped. Mirroring flips the view.
// getCurrentViewFrameBase64 is the app's own addition to the renderer: it hands back the frame on
// show as Base64 JPEG, or "" when none has been shown yet.
package org.webrtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SurfaceViewRenderer extends View implements VideoSink {
    public interface Base64Callback {
        void onBase64(String base64);
    }

    private final Map<EglRenderer.FrameListener, Float> frameListeners = new LinkedHashMap<>();
    private RendererCommon.RendererEvents rendererEvents;
    private boolean initialized;
    private Bitmap frame;
    private final Rect bounds = new Rect();

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The shared GL context is ignored, since nothing is drawn through EGL here.
     */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents events) {
        if (initialized) throw new IllegalStateException("Already initialized");
        rendererEvents = events;
        initialized = true;
    }

    public void release() {
        initialized = false;
        rendererEvents = null;
        frameListeners.clear();
        frame = null;
        postInvalidate();
    }

    public void setMirror(boolean mirror) {
        setScaleX(mirror ? -1f : 1f);
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        // setZ only changes the view's elevation, unlike WebRTC, where this orders the renderer's
        // surface above other surfaces.
        setZ(isMediaOverlay ? 1f : 0f);
    }

    @Override
    public void onFrame(VideoFrame videoFrame) {
        if (!initialized) return;
        Bitmap bitmap = videoFrame.getBitmap();
        Bitmap previous = frame;
        frame = bitmap;
        if (rendererEvents != null) {
            if (previous == null) rendererEvents.onFirstFrameRendered();
            if (previous == null || previous.getWidth() != bitmap.getWidth() || previous.getHeight() != bitmap.getHeight()) {
                // Rotation is always reported as 0 because stub frames carry none, whereas WebRTC
                // passes the frame's own rotation.
                rendererEvents.onFrameResolutionChanged(bitmap.getWidth(), bitmap.getHeight(), 0);
            }
        }
        for (Map.Entry<EglRenderer.FrameListener, Float> entry : new ArrayList<>(frameListeners.entrySet())) {
            frameListeners.remove(entry.getKey());
            notifyListener(entry.getKey(), entry.getValue());
        }
        postInvalidate();
    }

    public void addFrameListener(EglRenderer.FrameListener listener, float scale) {
        if (initialized && frame != null) {
            notifyListener(listener, scale);
        } else {
            frameListeners.put(listener, scale);
        }
    }

    public void removeFrameListener(EglRenderer.FrameListener listener) {
        frameListeners.remove(listener);
    }

    public void getCurrentViewFrameBase64(Base64Callback callback) {
        if (frame == null) {
            callback.onBase64("");
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 50, out);
        callback.onBase64(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
    }

    private void notifyListener(EglRenderer.FrameListener listener, float scale) {
        int width = Math.max(1, Math.round(frame.getWidth() * scale));
        int height = Math.max(1, Math.round(frame.getHeight() * scale));
        listener.onFrame(Bitmap.createScaledBitmap(frame, width, height, true));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame != null) {
            bounds.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(frame, null, bounds, null);
        }
    }
}
