/*
 * Shows one of two child views and swaps them either at once or through a two-part rotation about
 * the vertical axis. flipState says which side is shown, and showSide maps it to child visibility,
 * so every change of side ends in showSide. flipAnimator is non-null only while an animated flip
 * runs; it blocks a second animated flip and is cleared when the set ends.
 */
package me.seldaza.android.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A card with two children: the first is the front side, the second the rear side. Only the side
 * shown is visible. An animated flip turns the card around its vertical axis.
 */
public class EasyFlipView extends FrameLayout {

    /**
     * Total length of an animated flip; each half gets 200 ms.
     */
    private static final long FLIP_DURATION = 400;

    public enum FlipState {
        FRONT_SIDE,
        BACK_SIDE
    }

    public interface OnFlipListener {
        void onStart();

        void onEnd();
    }

    public FlipState flipState = FlipState.FRONT_SIDE;
    public OnFlipListener onFlipListener;
    public AnimatorSet flipAnimator;

    public EasyFlipView(@NonNull Context context) {
        super(context);
        init();
    }

    public EasyFlipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EasyFlipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor; the camera distance is scaled by density so it stays the same
     * in dp on every screen.
     */
    private void init() {
        // Keeps the turning card from being clipped by the camera.
        setCameraDistance(8000 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so this is the first point where the correct side
        // can be shown.
        showSide();
    }

    public boolean isFrontSide() {
        return flipState == FlipState.FRONT_SIDE;
    }

    /**
     * Shows the given side at once, stopping any flip in progress.
     */
    public void flipTheView(@NonNull FlipState state) {
        if (flipAnimator != null) {
            // Cancelling still ends the flip, so onEnd is called.
            flipAnimator.cancel();
            flipAnimator = null;
        }
        // Clears a half-finished rotation so the card faces forward again.
        setRotationY(0f);
        flipState = state;
        showSide();
    }

    /**
     * Turns the card to its other side.
     */
    public void flipTheView(boolean withAnimation) {
        // The target is fixed now, before the animation, from the side showing at call time.
        final FlipState target = isFrontSide() ? FlipState.BACK_SIDE : FlipState.FRONT_SIDE;
        if (!withAnimation) {
            flipTheView(target);
            return;
        }
        if (flipAnimator != null) {
            // A flip already under way wins; this call is dropped rather than queued.
            return;
        }
        ObjectAnimator out = ObjectAnimator.ofFloat(this, "rotationY", 0f, 90f).setDuration(FLIP_DURATION / 2);
        // The second half starts edge-on from the opposite angle, so the new side turns in facing
        // forward rather than mirrored.
        ObjectAnimator in = ObjectAnimator.ofFloat(this, "rotationY", -90f, 0f).setDuration(FLIP_DURATION / 2);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Half way round the other side comes up.
                flipState = target;
                showSide();
            }
        });
        flipAnimator = new AnimatorSet();
        flipAnimator.playSequentially(out, in);
        flipAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (onFlipListener != null) {
                    onFlipListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before onEnd so the listener can start the next flip.
                flipAnimator = null;
                if (onFlipListener != null) {
                    onFlipListener.onEnd();
                }
            }
        });
        flipAnimator.start();
    }

    public void setOnFlipListner(@Nullable OnFlipListener onFlipListener) {
        this.onFlipListener = onFlipListener;
    }

    private void showSide() {
        // With fewer than two children nothing is hidden or shown.
        if (getChildCount() < 2) {
            return;
        }
        getChildAt(0).setVisibility(isFrontSide() ? View.VISIBLE : View.GONE);
        getChildAt(1).setVisibility(isFrontSide() ? View.GONE : View.VISIBLE);
    }
}
