/*
 * Adds a dim layer and a sheet as extra children above the screen content, and moves both with one
 * ValueAnimator over expandProgress, 0 hidden and 1 fully shown. setExpandProgress turns progress
 * into the sheet offset, the dim alpha and any content transform. A non-null sheetView is the
 * showing state. removeSheet is the one place that clears it, removes both views and notifies the
 * listeners.
 */
package me.seldaza.android.ui.widget.bottomsheet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Layout root whose children are the screen. showWithSheetView slides a sheet up from the bottom
 * over a dim layer; a tap on the dim layer, back or dismissSheet slides it down, removes it and
 * tells the OnSheetDismissedListeners.
 */
public class BottomSheetLayout extends FrameLayout {

    private static final long ANIMATION_DURATION = 250;
    private static final float MAX_DIM_ALPHA = 0.5f;

    /**
     * Copy-on-write, so a listener may add or remove listeners while onDismissed is being
     * delivered.
     */
    public final List<OnSheetDismissedListener> onSheetDismissedListeners = new CopyOnWriteArrayList<>();

    public View sheetView;
    public View dimView;
    public ViewTransformer viewTransformer;
    public ValueAnimator animator;
    public float expandProgress;

    public BottomSheetLayout(@NonNull Context context) {
        super(context);
    }

    public BottomSheetLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomSheetLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addOnSheetDismissedListener(@NonNull OnSheetDismissedListener listener) {
        onSheetDismissedListeners.add(listener);
    }

    public void removeOnSheetDismissedListener(@NonNull OnSheetDismissedListener listener) {
        onSheetDismissedListeners.remove(listener);
    }

    public boolean isSheetShowing() {
        return sheetView != null;
    }

    public void showWithSheetView(@NonNull View sheetView) {
        showWithSheetView(sheetView, null);
    }

    /**
     * A sheet already showing is replaced at once. The transformer, if any, is applied to the
     * first child (the screen content) while the sheet moves.
     */
    public void showWithSheetView(@NonNull View sheetView, @Nullable ViewTransformer viewTransformer) {
        if (isSheetShowing()) {
            // Removing first notifies the dismiss listeners for the old sheet before the new one
            // appears.
            removeSheet();
        }
        this.viewTransformer = viewTransformer;

        dimView = new View(getContext());
        dimView.setBackgroundColor(Color.BLACK);
        dimView.setAlpha(0f);
        dimView.setOnClickListener(v -> dismissSheet());
        // The dim layer is added before the sheet, so it is drawn beneath it and catches taps
        // everywhere else.
        addView(dimView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LayoutParams params = sheetView.getLayoutParams() instanceof LayoutParams
                ? (LayoutParams) sheetView.getLayoutParams()
                : new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Starts below the bottom edge; the real sheet height is used once it is laid out.
        sheetView.setTranslationY(getHeight());
        // Clickable so taps on the sheet are consumed there and never fall through to the dim
        // layer behind it.
        sheetView.setClickable(true);
        this.sheetView = sheetView;
        addView(sheetView, params);

        // Focus lets this layout see the back key while the sheet shows.
        setFocusableInTouchMode(true);
        requestFocus();

        // Animates from the current progress, which is 0 for a fresh sheet.
        animateTo(1f, null);
    }

    public void dismissSheet() {
        if (!isSheetShowing()) {
            return;
        }
        // The callback removes only the sheet it was started for, so a sheet shown while this one
        // slides down stays.
        final View dismissing = sheetView;
        animateTo(0f, () -> {
            if (sheetView == dismissing) {
                removeSheet();
            }
        });
    }

    private void removeSheet() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Progress is reset while the views still exist, so the dim alpha and any content
        // transform return to their hidden state.
        setExpandProgress(0f);
        removeView(dimView);
        removeView(sheetView);
        dimView = null;
        sheetView = null;
        setFocusableInTouchMode(false);
        for (OnSheetDismissedListener listener : onSheetDismissedListeners) {
            listener.onDismissed(this);
        }
    }

    private void animateTo(float target, @Nullable Runnable onEnd) {
        if (animator != null) {
            animator.cancel();
        }
        // Starting from expandProgress lets a reversed animation continue from where the last one
        // stopped instead of jumping.
        animator = ValueAnimator.ofFloat(expandProgress, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(a -> setExpandProgress((Float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd also follows a cancel, so this flag keeps a replaced animation from
            // running its end action.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && onEnd != null) {
                    onEnd.run();
                }
            }
        });
        animator.start();
    }

    private void setExpandProgress(float progress) {
        expandProgress = progress;
        if (sheetView == null) {
            return;
        }
        // Before the sheet is laid out its height is 0, so the layout height stands in; e.g. a 600
        // px sheet at progress 0.25 sits 450 px below its resting place.
        float sheetHeight = sheetView.getHeight() > 0 ? sheetView.getHeight() : getHeight();
        sheetView.setTranslationY((1f - progress) * sheetHeight);

        float fromViewTop = getHeight();
        float toViewTop = getHeight() - sheetHeight;
        // Child 0 is the screen content, unless there is none and the dim layer comes first.
        View content = getChildCount() > 0 && getChildAt(0) != dimView ? getChildAt(0) : null;
        if (viewTransformer != null) {
            if (content != null) {
                viewTransformer.transformView(progress, fromViewTop, toViewTop, this, content);
            }
            dimView.setAlpha(viewTransformer.getDimAlpha(progress, fromViewTop, toViewTop, this, content));
        } else {
            // Without a transformer the dim rises linearly to half opacity, e.g. 0.25 at progress
            // 0.5.
            dimView.setAlpha(progress * MAX_DIM_ALPHA);
        }
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Back closes the sheet first.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isSheetShowing()) {
            // Both down and up are consumed while a sheet shows, but only up dismisses, so one
            // press dismisses once.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismissSheet();
            }
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }
}
