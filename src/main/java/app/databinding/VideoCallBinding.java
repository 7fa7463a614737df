package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

import org.webrtc.SurfaceViewRenderer;

/**
 * Holds the call screen views, with no variables to observe.
 */
public abstract class VideoCallBinding extends ViewDataBinding{

    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final LottieAnimationView waitAnim;
    @NonNull
    public final ImageView audioIcon;
    @NonNull
    public final ImageView videoIcon;
    @NonNull
    public final SurfaceViewRenderer remoteRenderer;
    @NonNull
    public final ViewPager2 pagerView;
    @NonNull
    public final LinearLayout topLayout;

    /**
     * This order differs from the field declaration order, and callers must follow this list. The
     * adjacent LinearLayouts and ImageViews compile even if swapped.
     */
    public VideoCallBinding(Object _bindingComponent, View _root, LinearLayout bottomLayout,
        LinearLayout topLayout, LottieAnimationView waitAnim, ImageView audioIcon,
        ImageView videoIcon, SurfaceViewRenderer remoteRenderer, ViewPager2 pagerView) {
      super(_bindingComponent, _root, 0);
      this.bottomLayout = bottomLayout;
      this.topLayout = topLayout;
      this.waitAnim = waitAnim;
      this.audioIcon = audioIcon;
      this.videoIcon = videoIcon;
      this.remoteRenderer = remoteRenderer;
      this.pagerView = pagerView;
    }

}
