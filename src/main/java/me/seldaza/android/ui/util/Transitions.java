/*
 * Starts activities with shared-element scene transitions and resumes a postponed enter transition
 * once a shared view is about to draw. Every helper casts the given Context to Activity or
 * FragmentActivity, so an application or service context throws ClassCastException.
 */
package me.seldaza.android.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.transition.Transition;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import static androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation;

@SuppressWarnings("unused")
public class Transitions {

    public static void startActivity(@NonNull Context context, @NonNull Intent intent, @NonNull View sharedView, @StringRes int viewNameRes) {
        // The transition name comes from a string resource, and the started activity must give its
        // matching view the same name for the element to be shared.
        context.startActivity(intent, makeSceneTransitionAnimation(
            (Activity) context, sharedView, context.getString(viewNameRes)
        ).toBundle());
    }

    /**
     * Each pair joins a view in this activity with the transition name used in the started one.
     */
    public static void startActivity(@NonNull Context context, @NonNull Intent intent, @NonNull Pair<View, String>... pairs) {
        context.startActivity(intent, makeSceneTransitionAnimation(
            (Activity) context, pairs).toBundle()
        );
    }

    public static void startActivity(@NonNull Context context, @NonNull Intent intent, @NonNull View sharedView, @NonNull String sharedViewName) {
        context.startActivity(intent, makeSceneTransitionAnimation(
            (Activity) context, sharedView, sharedViewName).toBundle()
        );
    }

    public static void scheduleStartPostponedTransition(@NonNull final Context context, @NonNull final View sharedElement) {
        // Resuming in onPreDraw waits until layout is done, so the transition starts from measured
        // bounds; the listener removes itself first so it runs only once, and returning true lets
        // that frame draw.
        sharedElement.getViewTreeObserver().addOnPreDrawListener(
            new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    sharedElement.getViewTreeObserver().removeOnPreDrawListener(this);
                    ((FragmentActivity) context).supportStartPostponedEnterTransition();
                    return true;
                }
            }
        );
    }

    public static class Listener implements Transition.TransitionListener {

        @Override
        public void onTransitionStart(Transition transition) {}

        @Override
        public void onTransitionEnd(Transition transition) {}

        @Override
        public void onTransitionCancel(Transition transition) {}

        @Override
        public void onTransitionPause(Transition transition) {}

        @Override
        public void onTransitionResume(Transition transition) {}
    }
}
