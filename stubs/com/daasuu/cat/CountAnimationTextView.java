// Stand-in for com.daasuu:CountAnimationTextView (no version is served by any registry here): a
// TextView, usable in layouts, with the one member the app calls, countAnimation(from, to), which
// counts the shown number up (or down) from one value to the other.
package com.daasuu.cat;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CountAnimationTextView extends TextView {

    public static final long DURATION_MILLIS = 1000;

    private ValueAnimator animator;

    public CountAnimationTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows from, then each number up to to, ending on to. A running count is cancelled.
     */
    public void countAnimation(int from, int to) {
        if (animator != null) {
            animator.cancel();
        }
        setText(String.valueOf(from));
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION_MILLIS);
        animator.addUpdateListener(animation -> setText(String.valueOf(animation.getAnimatedValue())));
        animator.start();
    }
}
