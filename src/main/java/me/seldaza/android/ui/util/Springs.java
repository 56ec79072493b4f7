/*
 * Builds Rebound springs that drive view properties: each factory creates a spring on the given
 * system and attaches a listener that, on every update, maps the spring's current value linearly
 * from 0..1 onto a scale or translation and applies it. Callers animate by setting the spring's
 * end value, so the spring's position decides where the view sits.
 */
package me.seldaza.android.ui.util;

import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

import static com.facebook.rebound.SpringConfig.fromOrigamiTensionAndFriction;
import static com.facebook.rebound.SpringUtil.mapValueFromRangeToRange;

@SuppressWarnings("unused")
public class Springs {

    /**
     * At spring value 0 the view is at scale 1 and at 1 it reaches the given scale; with value
     * 1.2, a spring at 0.5 gives 1.1. This spring keeps the system's default config.
     */
    public static Spring createScale(@NonNull BaseSpringSystem springSystem, @NonNull View view, float value) {
        return springSystem.createSpring().addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float mappedValue = (float) mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 1, value);
                view.setScaleX(mappedValue);
                view.setScaleY(mappedValue);
            }
        });
    }

    public static Spring createSlideX(@NonNull BaseSpringSystem springSystem, @NonNull View view) {
        // Spring value 0 places the view one full width to the left and 1 at its laid-out
        // position; the width is read on each update, so an unmeasured view with width 0 does not
        // move. Tension 40 and friction 10 are shared by every slide spring here.
        return springSystem.createSpring().setSpringConfig(fromOrigamiTensionAndFriction(40, 10)).addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float mappedValue = (float) mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, -view.getWidth(), 0);
                view.setTranslationX(mappedValue);
            }
        });
    }

    public static Spring createSlideY(@NonNull BaseSpringSystem springSystem, @NonNull View view) {
        return springSystem.createSpring().setSpringConfig(fromOrigamiTensionAndFriction(40, 10)).addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                // At 0 the view is shifted down by its own height and at 1 it sits in place, so
                // moving toward 1 slides it up.
                float mappedValue = (float) mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, view.getHeight(), 0);
                view.setTranslationY(mappedValue);
            }
        });
    }

    public static Spring createSlideX(@NonNull BaseSpringSystem springSystem, @NonNull View view, double startValue, double endValue) {
        return springSystem.createSpring().setSpringConfig(fromOrigamiTensionAndFriction(40, 10)).addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                // The mapping is linear, so when the spring bounces past 0 or 1 the translation
                // goes outside startValue..endValue by the same proportion.
                float mappedValue = (float) mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, startValue, endValue);
                view.setTranslationX(mappedValue);
            }
        });
    }

    public static Spring createSlideY(@NonNull BaseSpringSystem springSystem, @NonNull View view, double startValue, double endValue) {
        return springSystem.createSpring().setSpringConfig(fromOrigamiTensionAndFriction(40, 10)).addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float mappedValue = (float) mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, startValue, endValue);
                view.setTranslationY(mappedValue);
            }
        });
    }

}
