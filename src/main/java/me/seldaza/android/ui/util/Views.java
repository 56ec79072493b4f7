/*
 * Collects static helpers for view visibility, alpha fades, spring slide-ins, circular reveals,
 * soft-keyboard control and pixel/dp conversion. Each slide-in sets the view VISIBLE and then
 * pushes a fresh createSlideY spring to 1, so the view moves up from one height below to its
 * laid-out place; delayed variants post this to the view's message queue. Fades run for 150 ms on
 * the view's animator, reveals for 200 ms.
 */
package me.seldaza.android.ui.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.facebook.rebound.SpringSystem;

import static me.seldaza.android.SeldaZaApp.get;
import static me.seldaza.android.ui.util.Springs.createSlideY;

@SuppressWarnings("unused")
public class Views {

    /**
     * The circle grows from the left edge at half height to a radius equal to the larger side;
     * below Lollipop the view is returned unanimated.
     */
    public static View circularReveal(@NonNull View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewAnimationUtils.createCircularReveal(
                view, 0, view.getHeight() / 2, 0, Math.max(view.getWidth(), view.getHeight())
            ).setDuration(200).start();
        }
        return view;
    }

    /**
     * Uses system display metrics and truncates: 10 dp at density 2.75 gives 27.5, returned as 27.
     */
    public static int dpToPx(float valueInDp) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (valueInDp * scale);
    }

    public static void makeVisible(View view) {
        setVisible(view);
    }

    public static void fadeIn(@NonNull View... views) {
        for (final View view : views) {
            view.animate().setDuration(150).alpha(1).start();
            setVisible(view);
        }
    }

    public static void fadeInOrOut(@NonNull View view, boolean fadeIn) {
        view.animate().setDuration(150).alpha(fadeIn ? 1 : 0).start();
    }

    public static void fadeOut(@NonNull final View view) {
        // The view becomes GONE only when the fade ends, so it keeps its layout space while
        // fading.
        view.animate().setDuration(150).alpha(0).withEndAction(() -> {
            setGone(view);
        }).start();
    }

    public static void slideInVisible(View view) {
        setVisible(view);
        // A new SpringSystem and spring are made per call; starting at value 0, the view first
        // jumps one height down, then slides up.
        createSlideY(SpringSystem.create(), view).setEndValue(1);
    }

    public static int getDisplayHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Reads metrics through the application instance from get(); heightPixels is the default
        // display's height in pixels.
        WindowManager windowManager = (WindowManager) get().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getDisplayWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) get().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static void slideInFromGone(View view) {
        setVisible(view);
        createSlideY(SpringSystem.create(), view).setEndValue(1);
    }

    public static void hideSoftInput(@NonNull View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().
            getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the root view's window token, so any view in the window can be passed.
        imm.hideSoftInputFromWindow(view.getRootView().getWindowToken(), 0);
    }

    public static void slideInFromInvisible(View view) {
        setVisible(view);
        createSlideY(SpringSystem.create(), view).setEndValue(1);
    }

    public static boolean isKeyboardShown(@NonNull View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int rootHeight = rootView.getRootView().getHeight();
        // Unlike SoftInputs, which uses a third of the decor height, the threshold here is a fixed
        // 200 dp: at density 3 the hidden part must exceed 600 px.
        return (rootHeight - r.bottom) > dpToPx(200);
    }

    public static boolean isVisible(@NonNull View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static void slideInIfHidden(View view) {
        setVisible(view);
        createSlideY(SpringSystem.create(), view).setEndValue(1);
    }

    public static int pxToDp(int px) {
        // The quotient is truncated: 100 px at density 3 gives 33.33, returned as 33.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static void setEnabledWithCircularReveal(@NonNull View view, boolean enabled) {
        // Returns early when the state already matches, so the reveal plays only on a change.
        if ((view.isEnabled() && enabled) || (!view.isEnabled() && !enabled)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Enabling starts the circle at the left edge, disabling at the right edge.
            ViewAnimationUtils.createCircularReveal(
                view, enabled ? 0 : view.getWidth(), view.getHeight() / 2, 0, Math.max(view.getWidth(), view.getHeight())
            ).setDuration(200).start();
        }
        view.setEnabled(enabled);
    }

    public static void setGone(@NonNull View... views) {
        for (final View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    public static void setInvisible(@NonNull View... views) {
        for (final View view : views) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void setTransparent(@NonNull View... views) {
        for (final View view : views) {
            view.setAlpha(0);
        }
    }

    public static void setTransparentAndInvisible(@NonNull View... views) {
        for (final View view : views) {
            view.setAlpha(0);
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void setVisible(@NonNull View... views) {
        for (final View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void setVisibleOrGone(@NonNull View view, boolean condition) {
        view.setVisibility(condition ? View.VISIBLE : View.GONE);
    }

    public static void setVisibleOrInvisible(@NonNull View view, boolean condition) {
        view.setVisibility(condition ? View.VISIBLE : View.INVISIBLE);
    }

    public static View setVisibleWithSlide(@NonNull View view) {
        // Views already visible are left alone, so repeated calls do not restart the slide.
        if (!isVisible(view)) {
            setVisible(view);
            createSlideY(SpringSystem.create(), view).setEndValue(1);
        }
        return view;
    }

    public static void setVisibleWithSlideOrGone(@NonNull final View view, int delay, boolean condition) {
        if (condition) {
            // The condition is read now but the slide runs after delay milliseconds, while hiding
            // is immediate; a pending slide is not cancelled by a later hide.
            view.postDelayed(() -> slideInFromGone(view), delay);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static View setVisibleWithSlideOrInvisible(@NonNull final View view, int delay, boolean condition) {
        if (condition) {
            view.postDelayed(() -> slideInFromInvisible(view), delay);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    public static View setVisibleWithSlideOrNothing(@NonNull View view, boolean condition) {
        if (!isVisible(view) && condition) {
            setVisible(view);
            createSlideY(SpringSystem.create(), view).setEndValue(1);
        }
        return view;
    }

    public static void showSoftInput(@NonNull View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED toggles, so calling this while the keyboard is already up can hide it
        // instead.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void setVisibleWithSlide(@NonNull final View view, int delay) {
        view.postDelayed(() -> slideInVisible(view), delay);
    }

    public static View setVisibleWithSlideOrNothing(@NonNull final View view, int delay, boolean condition) {
        // Visibility is checked at call time, not when the delayed slide runs.
        if (!isVisible(view) && condition) {
            view.postDelayed(() -> slideInIfHidden(view), delay);
        }
        return view;
    }

    public static void fadeIn(@NonNull View view, float endValue) {
        // Alpha is reset to 0 first so the fade always starts from transparent and ends at
        // endValue.
        view.setAlpha(0);
        setVisible(view);
        view.animate()
            .setDuration(150)
            .alpha(endValue)
            .start();
    }

}
