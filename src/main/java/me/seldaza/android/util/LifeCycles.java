/*
 * Supplies a no-op implementation of Application.ActivityLifecycleCallbacks inside a holder class
 * that cannot be instantiated. A caller registers a subclass with an Application and overrides
 * only the callbacks it needs.
 */
package me.seldaza.android.util;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Lifecycle callback adapters with empty bodies, so a subclass overrides only the callbacks it
 * needs.
 */
public final class LifeCycles {

    private LifeCycles() {
    }

    /**
     * Every activity callback does nothing. The parameters are the platform
     * {@code android.app.Activity}, whose simple name this class shadows.
     */
    public static abstract class Activity implements Application.ActivityLifecycleCallbacks {

        /**
         * The platform calls each of these for every activity of the application. The empty bodies
         * mean that registering an instance without overriding anything has no effect.
         */
        @Override
        public void onActivityCreated(@NonNull android.app.Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull android.app.Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull android.app.Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull android.app.Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull android.app.Activity activity) {
        }

        /**
         * outState is the bundle being written for the activity. A subclass may add entries to it
         * here; the empty body adds none.
         */
        @Override
        public void onActivitySaveInstanceState(@NonNull android.app.Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull android.app.Activity activity) {
        }
    }
}
