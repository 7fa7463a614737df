/*
 * Holds final references to a call layout's frame, container, WebRTC video renderer, nested
 * CamMicBaseBinding and ViewPager2, all supplied once by a subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import org.webrtc.SurfaceViewRenderer;

/**
 * Base class for the layout's binding.
 */
public abstract class CallLayoutBaseBinding extends ViewDataBinding {

    public final FrameLayout frame;

    public final RelativeLayout container;

    public final SurfaceViewRenderer surfaceView;

    public final CamMicBaseBinding innerBinding;

    public final ViewPager2 pager;

    public CallLayoutBaseBinding(Object bindingComponent, View root
            , FrameLayout frame
            , RelativeLayout container
            , SurfaceViewRenderer surfaceView
            , CamMicBaseBinding innerBinding
            , ViewPager2 pager) {
        // Passes 1 as the count of observed local fields, where the other base classes here pass
        // 0, so one field slot is available to a subclass for change tracking.
        super(bindingComponent, root, 1);
        this.frame = frame;
        this.container = container;
        this.surfaceView = surfaceView;
        this.innerBinding = innerBinding;
        this.pager = pager;
    }
}
