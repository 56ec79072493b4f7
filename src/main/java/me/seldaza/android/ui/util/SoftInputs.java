/*
 * Exposes soft-keyboard visibility, and optionally its height, as RxJava observables built from
 * layout changes of the activity's decor view. Subscribing registers an OnLayoutChangeListener on
 * the decor view; each layout pass measures how far the visible display frame ends above the decor
 * view's bottom and emits whether that exceeds a third of its height. Unsubscribing removes the
 * listener, and distinctUntilChanged drops repeated values so subscribers see only changes.
 */
package me.seldaza.android.ui.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.BooleanSubscription;

@SuppressWarnings("unused")
public class SoftInputs {

    /**
     * Nothing is emitted until the decor view lays out after subscription, and each subscriber
     * registers its own listener.
     */
    public static Observable<Boolean> asObservable(@NonNull Activity activity) {
        return Observable.<Boolean>create(
            subscriber -> observeKeyboardVisibility(activity, subscriber)
        ).distinctUntilChanged();
    }

    /**
     * Because the pair carries the height, a new value passes distinctUntilChanged whenever the
     * covered height changes, even if visibility does not.
     */
    public static Observable<Pair<Boolean, Integer>> asObservableWithHeight(@NonNull Activity activity) {
        return Observable.<Pair<Boolean, Integer>>create(
            subscriber -> observeKeyboardHeight(activity, subscriber)
        ).distinctUntilChanged();
    }

    // The keyboard counts as shown when it hides more than a third of the decor view.
    public static void emitKeyboardShown(Subscriber<? super Boolean> subscriber, Activity activity, View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (subscriber.isUnsubscribed()) {
            return;
        }
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        final int decorHeight = activity.getWindow().getDecorView().getHeight();
        // decorHeight / 3 is integer division, so Math.round receives an already truncated int:
        // with a 2000 px decor view and a frame bottom of 1200, 800 > 666 counts as shown; a
        // bottom of 1400 gives 600, not shown.
        final boolean isKeyboardShown = decorHeight - rect.bottom > Math.round(decorHeight / 3);
        subscriber.onNext(isKeyboardShown);
    }

    public static void detachKeyboardListener(Activity activity, View.OnLayoutChangeListener layoutChangeListener) {
        activity.getWindow().getDecorView().removeOnLayoutChangeListener(layoutChangeListener);
    }

    public static void observeKeyboardVisibility(Activity activity, Subscriber<? super Boolean> subscriber) {
        View.OnLayoutChangeListener layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
            emitKeyboardShown(subscriber, activity, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        activity.getWindow().getDecorView().addOnLayoutChangeListener(layoutChangeListener);
        // Tying removal to the subscription stops the decor view from keeping the listener, and
        // through it the activity and subscriber, after unsubscribe.
        subscriber.add(BooleanSubscription.create(() ->
            detachKeyboardListener(activity, layoutChangeListener)
        ));
    }

    public static void emitKeyboardShownAndHeight(Subscriber<? super Pair<Boolean, Integer>> subscriber, Activity activity, View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (subscriber.isUnsubscribed()) {
            return;
        }
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        final int decorHeight = activity.getWindow().getDecorView().getHeight();
        // Height is the pixel gap between the visible frame's bottom and the decor view's bottom;
        // the same one-third rule decides visibility.
        int height = decorHeight - rect.bottom;
        final boolean isKeyboardShown = height > Math.round(decorHeight / 3);
        subscriber.onNext(new Pair<>(isKeyboardShown, height));
    }

    public static void detachKeyboardHeightListener(Activity activity, View.OnLayoutChangeListener layoutChangeListener) {
        activity.getWindow().getDecorView().removeOnLayoutChangeListener(layoutChangeListener);
    }

    public static void observeKeyboardHeight(Activity activity, Subscriber<? super Pair<Boolean, Integer>> subscriber) {
        View.OnLayoutChangeListener layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
            emitKeyboardShownAndHeight(subscriber, activity, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        activity.getWindow().getDecorView().addOnLayoutChangeListener(layoutChangeListener);
        subscriber.add(BooleanSubscription.create(() ->
            detachKeyboardHeightListener(activity, layoutChangeListener)
        ));
    }

}
