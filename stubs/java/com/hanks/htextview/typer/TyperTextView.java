// Stand-in for HTextView's typewriter view (com.hanks:htextview is not served).
package com.hanks.htextview.typer;

import android.content.Context;
import android.util.AttributeSet;

import com.hanks.htextview.base.HTextView;

/** Types a text in: charIncrease more characters every typerSpeed ms, then tells the listener. */
public class TyperTextView extends HTextView {

    private int charIncrease = 1;
    private int typerSpeed = 100;
    private CharSequence target = "";
    private int shown;

    private final Runnable typeStep = new Runnable() {
        @Override
        public void run() {
            shown = Math.min(target.length(), shown + charIncrease);
            setText(target.subSequence(0, shown));
            if (shown < target.length()) {
                postDelayed(this, typerSpeed);
            } else if (animationListener != null) {
                animationListener.onAnimationEnd(TyperTextView.this);
            }
        }
    };

    public TyperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCharIncrease(int charIncrease) {
        this.charIncrease = charIncrease;
    }

    public void setTyperSpeed(int typerSpeed) {
        this.typerSpeed = typerSpeed;
    }

    @Override
    public void animateText(CharSequence text) {
        removeCallbacks(typeStep);
        target = text == null ? "" : text;
        shown = 0;
        setText("");
        postDelayed(typeStep, typerSpeed);
    }
}
