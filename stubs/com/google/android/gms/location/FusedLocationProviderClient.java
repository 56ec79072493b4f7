// Stand-in for com.google.android.gms.location.FusedLocationProviderClient (play-services-location
// 17.0.0), which binds to Google Play services and so cannot run where they are absent (as under
// Robolectric): only the member me.seldaza.android.util.Locations calls. getLastLocation() answers with
// the newest last known location of the device's enabled LocationManager providers.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {

    private final Context context;

    FusedLocationProviderClient(@NonNull Activity activity) {
        this.context = activity.getApplicationContext();
    }

    /**
     * Completes at once: with the newest known location, with null when the device knows none, or
     * failed without the location permission.
     */
    @NonNull
    public Task<Location> getLastLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location last = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            return Tasks.forResult(last);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }
}
