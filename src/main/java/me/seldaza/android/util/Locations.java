/*
 * Fetches the fused provider's last known location and reports it through one of two callbacks.
 * The completion listener is tied to the activity. onLocationResult calls onSuccess only when the
 * task succeeded with a non-null location; a failed task, or no cached location, calls onFailure.
 */
package me.seldaza.android.util;

import android.app.Activity;
import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import rx.functions.Action0;
import rx.functions.Action1;

public class Locations {
    public static void getLastLocation(@NonNull Activity activity,
                                       @NonNull Action1<Location> onSuccess,
                                       @NonNull Action0 onFailure) {
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(activity);

        Task<Location> task = client.getLastLocation();

        task.addOnCompleteListener(activity, t -> onLocationResult(onSuccess, onFailure, t));
    }

    public static void onLocationResult(Action1<Location> onSuccess, Action0 onFailure, Task<Location> t) {
        if (t.isSuccessful() && t.getResult() != null) {
            onSuccess.call(t.getResult());
        } else {
            onFailure.call();
        }
    }
}
