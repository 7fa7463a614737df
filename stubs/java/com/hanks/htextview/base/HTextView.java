// Stand-in for HTextView's base view (com.hanks:htextview is not served).
package com.hanks.htextview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view that animates each new text in, then tells its listener. */
public abstract class HTextView extends TextView {

    protected AnimationListener animationListener;

    public HTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationListener(AnimationListener listener) {
        animationListener = listener;
    }

    public abstract void animateText(CharSequence text);
}
