/*
 * Tracks whether any activity of the app is started by counting onActivityStarted and
 * onActivityStopped calls. On each change between zero and one started activities, it publishes a
 * pair of the activity's simple class name and a foreground flag. The relay is a BehaviorRelay, so
 * a new subscriber to getLifecycle first gets the latest change. get registers the single instance
 * with the Application, and only callbacks after that registration are counted.
 */
package me.seldaza.android.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.jakewharton.rxrelay.BehaviorRelay;

import rx.Observable;

import timber.log.Timber;

public class ForegroundDetector implements Application.ActivityLifecycleCallbacks {
    public int startedActivityCount;

    public final BehaviorRelay<Pair<String, Boolean>> lifecycleRelay = BehaviorRelay.create();

    @SuppressLint("StaticFieldLeak")
    public static ForegroundDetector instance;

    /**
     * Double-checked locking creates and registers the instance once; a second registration would
     * count every start and stop twice.
     */
    public static ForegroundDetector get(@NonNull Context context) {
        if (instance == null) {
            synchronized (ForegroundDetector.class) {
                if (instance == null) {
                    instance = new ForegroundDetector();
                    Application application = (Application) context.getApplicationContext();

                    application.registerActivityLifecycleCallbacks(instance);
                }
            }
        }

        return instance;
    }

    public Observable<Pair<String, Boolean>> getLifecycle() {
        return lifecycleRelay;
    }

    public boolean isBackground() {
        return startedActivityCount == 0;
    }

    public boolean isForeground() {
        return startedActivityCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // ignored
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // ignored
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // ignored
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // ignored
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // ignored
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // When activity A opens activity B, Android starts B before it stops A, so the count goes
        // 1, 2, 1 and no background event fires in between.
        startedActivityCount++;
        if (startedActivityCount == 1) {
            Timber.i("Switch to foreground - " + activity.getClass().getSimpleName());
            lifecycleRelay.call(Pair.create(activity.getClass().getSimpleName(), true));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount--;
        if (startedActivityCount == 0) {
            Timber.i("Switch to background - " + activity.getClass().getSimpleName());
            lifecycleRelay.call(Pair.create(activity.getClass().getSimpleName(), false));
        }
    }
}
