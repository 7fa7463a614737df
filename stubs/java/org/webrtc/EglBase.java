// Stand-in for WebRTC's EglBase (the shared GL context of the renderers): no GL here, only a
// context object the renderers can be initialised with.
package org.webrtc;

public class EglBase {
    public interface Context {
    }

    private final Context context = new Context() {
    };
    private boolean released;

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        if (released) throw new IllegalStateException("EglBase released");
        return context;
    }

    public void release() {
        released = true;
    }
}
