/*
 * Receives lifecycle events from a LifecycleOwner and branches on ON_START and ON_STOP, calling
 * getClass() on the held host in each branch. Every other event passes through with no effect.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ViewLifecycleObserver implements LifecycleEventObserver {
    /**
     * The component is given at construction. A null host throws NullPointerException on start or
     * stop.
     */
    public final LifecycleAwareComponent host;

    public ViewLifecycleObserver(LifecycleAwareComponent host) {
        this.host = host;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            host.getClass();
        } else if (event == Lifecycle.Event.ON_STOP) {
            host.getClass();
        }
    }
}
