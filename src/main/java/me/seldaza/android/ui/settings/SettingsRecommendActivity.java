/*
 * Hosts a SettingsRecommendUnit in the container of the settings_recommend layout, passing finish
 * as the unit's close action so that its close button ends this screen; intent builds the Intent
 * that starts it.
 */
package me.seldaza.android.ui.settings;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import me.seldaza.android.R;
import me.seldaza.android.base.CoffeeActivity;
import me.seldaza.android.base.Verifiable;
import me.seldaza.unit.ActivityGraph;

public class SettingsRecommendActivity extends CoffeeActivity implements Verifiable {

    public static Intent intent(@NonNull Context context) {
        return new Intent(context, SettingsRecommendActivity.class);
    }

    @Override
    public ActivityGraph createActivityGraph() {
        return new ActivityGraph.Builder()
                .layoutResId(R.layout.settings_recommend)
                .unit(R.id.container, new SettingsRecommendUnit(this, this::finish))
                .build();
    }
}
