/*
 * Describes one keyframe segment: start and end values, optional overall or per-axis
 * interpolators, and start and end frames. getStartProgress and getEndProgress turn those frames
 * into fractions of the composition's frame range, computing each once and caching it; without a
 * composition they return 0 and 1. The one- and two-value constructors build a keyframe with no
 * interpolators spanning Float.MIN_VALUE to Float.MAX_VALUE, which isStatic reports as true.
 */
package app.animation;

import android.graphics.PointF;
import android.view.animation.BaseInterpolator;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
    public final LottieComposition composition;
    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    public final float startFrame;
    public Float endFrame;
    public float startProgressCache = -3987645.8f;
    public float endProgressCache = -3987645.8f;
    public int startFrameCache = 784923401;
    public int endFrameCache = 784923401;
    /**
     * Float.MIN_VALUE means not yet computed; a result that happens to equal it is simply
     * recomputed on each call.
     */
    public float startLinearProgress = Float.MIN_VALUE;
    public float endLinearProgress = Float.MIN_VALUE;
    public PointF pathStartPoint = null;
    public PointF pathEndPoint = null;

    public Keyframe(LottieComposition composition, Object startValue, Object endValue,
			BaseInterpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        // The cast is unchecked, so a value of the wrong type fails only where a caller reads it
        // as T.
        this.startValue = (T) startValue;
        this.endValue = (T) endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(LottieComposition composition, PointF startValue, PointF endValue,
			Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator,
			float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = (T) startValue;
        this.endValue = (T) endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * With endFrame left null, getEndProgress reports 1 for this keyframe.
     */
    public Keyframe(LottieComposition composition, Object startValue, Object endValue,
			BaseInterpolator xInterpolator, BaseInterpolator yInterpolator, float startFrame) {
        this.composition = composition;
        this.startValue = (T) startValue;
        this.endValue = (T) endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = null;
    }

    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public Keyframe(T startValue, T endValue) {
        this.composition = null;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * True when no overall or axis interpolator is set, which holds for every keyframe from the
     * one- or two-value constructors.
     */
    public final boolean isStatic() {
        return interpolator == null && xInterpolator == null && yInterpolator == null;
    }

    public final float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startLinearProgress == Float.MIN_VALUE) {
            // Example: a composition from frame 0 to 100 and startFrame 25 gives (25 - 0) / (100 -
            // 0) = 0.25; equal composition start and end frames make the float division yield
            // infinity or NaN rather than throw.
            startLinearProgress =  (this.startFrame - composition.getStartFrame()) / (composition.getEndFrame() - composition.getStartFrame());
        }
        return startLinearProgress;
    }

    public final float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endLinearProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endLinearProgress = 1f;
            }
            else {
                float startProgress = getStartProgress();
				// Continuing the example, endFrame 75 adds (75 - 25) / 100 = 0.5 to 0.25, giving
				// 0.75; calling getStartProgress first also fills its cache.
				float frameProgress = (endFrame - startFrame) / (composition.getEndFrame() - composition.getStartFrame());
				endLinearProgress = startProgress + frameProgress;
			}
		}
        return endLinearProgress;
    }

    @Override
    public final String toString() {
        // The x and y interpolators and the cached progress values are left out of the string.
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
    }
}
