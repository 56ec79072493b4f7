/*
 * Keeps the simple class name of whichever activity is currently resumed, by hooking lifecycle
 * callbacks on the application object.
 */
package me.seldaza.android.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Records the simple name of the currently resumed activity.
 */
@Deprecated
public class TopActivity {
    public String currentActivityName;

    public TopActivity(@NonNull Context context) {
        Application application = (Application) context.getApplicationContext();
        // The callback is registered on the application, so it sees every activity and outlives
        // the context that was passed in.
        application.registerActivityLifecycleCallbacks(new LifeCycles.Activity() {
            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                // Cleared on pause, so get returns null in the gap between one activity pausing
                // and the next one resuming, and also before the first resume.
                currentActivityName = null;
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                currentActivityName = activity.getClass().getSimpleName();
            }
        });
    }

    public String get() {
        return currentActivityName;
    }
}
