// Stand-in for com.google.android.gms.location.LocationServices (play-services-location 17.0.0), whose
// fused client needs Google Play services on the device: only the member me.seldaza.android.util.Locations
// calls. The client it returns reads the device's own LocationManager (see FusedLocationProviderClient).
package com.google.android.gms.location;

import android.app.Activity;

import androidx.annotation.NonNull;

public class LocationServices {

    private LocationServices() {
    }

    @NonNull
    public static FusedLocationProviderClient getFusedLocationProviderClient(@NonNull Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
