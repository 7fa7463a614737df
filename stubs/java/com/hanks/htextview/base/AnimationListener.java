// Stand-in for HTextView's AnimationListener (com.hanks:htextview is not served).
package com.hanks.htextview.base;

/** Told when a text view has finished animating its text in. */
public interface AnimationListener {
    void onAnimationEnd(HTextView hTextView);
}
