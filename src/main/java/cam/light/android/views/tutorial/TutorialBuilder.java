/*
 * Shows a hint over the whole activity. The setters only store the layout id, target id and edge.
 * show() looks everything up, so setLayout and setTarget must come before it, and the target
 * should already be laid out. show() then lays a tinted FrameLayout over the content view and
 * places the inflated hint inside it, at the target's height.
 */
package cam.light.android.views.tutorial;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A hint laid over the whole screen: the given layout, placed at the top of a target view, at its
 * start or end edge. A tap anywhere closes it.
 */
public class TutorialBuilder {
    private final Activity activity;
    private int layout;
    private int target;
    /**
     * END unless alignStart is called; show() combines it with TOP as the hint's gravity.
     */
    private int edge = Gravity.END;

    private TutorialBuilder(Activity activity) {
        this.activity = activity;
    }

    public static TutorialBuilder with(Activity activity) {
        return new TutorialBuilder(activity);
    }

    public TutorialBuilder setLayout(int layout) {
        this.layout = layout;
        return this;
    }

    public TutorialBuilder setTarget(int target) {
        this.target = target;
        return this;
    }

    public TutorialBuilder alignStart() {
        edge = Gravity.START;
        return this;
    }

    public TutorialBuilder alignEnd() {
        edge = Gravity.END;
        return this;
    }

    public void show() {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0x99000000);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, edge | Gravity.TOP);
        int[] targetAt = new int[2];
        int[] contentAt = new int[2];
        activity.findViewById(target).getLocationInWindow(targetAt);
        content.getLocationInWindow(contentAt);
        // The overlay fills the content view, so the offset is measured from the content's top,
        // not the window's. For example, a target at window y 300 under content starting at y 75
        // gets a margin of 225, which lines the hint's top up with the target's.
        params.topMargin = targetAt[1] - contentAt[1];
        overlay.addView(LayoutInflater.from(activity).inflate(layout, overlay, false), params);
        overlay.setOnClickListener(v -> content.removeView(overlay));
        // Added last, so it is drawn above every other child of the content view.
        content.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
