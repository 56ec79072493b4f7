/*
 * Collapses a toolbar container while a NestedScrollView scrolls: a scroll listener checks whether
 * an emitter view is still visible inside the scroll view and publishes that on a relay, and
 * distinct values drive a slide spring and a fade on the container.
 */
package me.seldaza.android.ui.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.jakewharton.rxrelay.PublishRelay;

import me.seldaza.unit.Unit;

import static me.seldaza.android.ui.util.Springs.createSlideY;
import static me.seldaza.android.ui.util.Views.fadeInOrOut;

@SuppressWarnings("unused")
public class Toolbars {

    public static void applyCollapseState(Spring spring, final View view, Boolean visible) {
        // When the emitter is visible, end value 0 moves the container down by its height and it
        // fades to alpha 0; when not, end value 1 slides it back and fades it in.
        spring.setEndValue(visible ? 0 : 1);
        fadeInOrOut(view, !visible);
    }

    public static void emitScrollVisibility(PublishRelay<Boolean> relay, View view, Rect rect, NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        boolean visible = view.getLocalVisibleRect(rect);
        relay.call(visible || rect.height() < view.getHeight());
    }

    public static NestedScrollChangeListeners createCollapseAnimation(@NonNull Unit unit,
                                                                      @NonNull NestedScrollView scrollView,
                                                                      @NonNull View toolbarContainer,
                                                                      @NonNull View emitter) {
        PublishRelay<Boolean> relay = PublishRelay.create();
        Rect rect = new Rect();
        scrollView.getHitRect(rect);
        NestedScrollChangeListeners listeners = new NestedScrollChangeListeners()
            .addScrollListener((v, x, y, oldX, oldY) ->
                emitScrollVisibility(relay, emitter, rect, v, x, y, oldX, oldY)
            );
        // This replaces any scroll listener already set on the scroll view; the returned fan-out
        // lets callers add more.
        scrollView.setOnScrollChangeListener(listeners);
        Spring spring = createSlideY(SpringSystem.create(), toolbarContainer);
        unit.bind(relay.distinctUntilChanged(), visible -> applyCollapseState(spring, toolbarContainer, visible));
        return listeners;
    }

}
