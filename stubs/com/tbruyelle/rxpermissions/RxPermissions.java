// Stand-in for com.tbruyelle.rxpermissions:rxpermissions for RxJava 1 (no version is served by any
// registry here): only the members SignUpProfileDetailsUnit and SettingsProfileEditUnit call.
// request() asks Android for the permissions through the activity's ActivityResultRegistry and
// emits once whether all of them were granted (true at once when they already are).
package com.tbruyelle.rxpermissions;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;

public class RxPermissions {

    private static final AtomicInteger nextKey = new AtomicInteger();

    private final ComponentActivity activity;

    /**
     * The activity must be an androidx ComponentActivity, as every AppCompatActivity is.
     */
    public RxPermissions(@NonNull Activity activity) {
        // Throws ClassCastException for any other Activity, whereas the library accepts any
        // Activity because it asks through a headless fragment of its own.
        this.activity = (ComponentActivity) activity;
    }

    /**
     * Asks on subscription, on the main thread. A request the user dismisses counts as denied.
     */
    @NonNull
    public Observable<Boolean> request(@NonNull final String... permissions) {
        return Observable.create(subscriber -> {
            final String key = "RxPermissions#" + nextKey.getAndIncrement();
            final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
            ActivityResultLauncher<String[]> requestLauncher = activity.getActivityResultRegistry()
                    .register(key, new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        launcher[0].unregister();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(isAllGranted(result, permissions));
                            subscriber.onCompleted();
                        }
                    });
            launcher[0] = requestLauncher;
            requestLauncher.launch(permissions);
        });
    }

    private static boolean isAllGranted(Map<String, Boolean> result, String[] permissions) {
        for (String permission : permissions) {
            if (!Boolean.TRUE.equals(result.get(permission))) {
                return false;
            }
        }
        return true;
    }
}
