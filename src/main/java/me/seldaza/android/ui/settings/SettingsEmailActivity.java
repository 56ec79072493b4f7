/*
 * Screen for editing the external email address: intent builds an explicit Intent that opens it,
 * and createActivityGraph inflates settings_email and places a SettingsEmailUnit in the container
 * view, passing this activity as context and finish as its close action.
 */
package me.seldaza.android.ui.settings;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import me.seldaza.android.R;
import me.seldaza.android.base.CoffeeActivity;
import me.seldaza.android.base.Verifiable;
import me.seldaza.unit.ActivityGraph;

public class SettingsEmailActivity extends CoffeeActivity implements Verifiable {

    public static Intent intent(@NonNull Context context) {
        return new Intent(context, SettingsEmailActivity.class);
    }

    /*****************************************************************************
     * Initializer
     *****************************************************************************/
    @Override
    public ActivityGraph createActivityGraph() {
        return new ActivityGraph.Builder()
                .layoutResId(R.layout.settings_email)
                .unit(R.id.container, new SettingsEmailUnit(this, this::finish))
                .build();
    }
}
