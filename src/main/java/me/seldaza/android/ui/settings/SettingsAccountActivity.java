/*
 * Opens the account settings screen. The intent carries no extras, and the activity fills the
 * layout's container with a SettingsAccountUnit that gets this activity as its context and finish
 * as its close callback.
 */
package me.seldaza.android.ui.settings;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import me.seldaza.android.R;
import me.seldaza.android.base.CoffeeActivity;
import me.seldaza.android.base.Verifiable;
import me.seldaza.unit.ActivityGraph;

import unnamed.SettingsAccountUnit;

public class SettingsAccountActivity extends CoffeeActivity implements Verifiable {

    public static Intent intent(@NonNull Context context) {
        return new Intent(context, SettingsAccountActivity.class);
    }

    @Override
    public ActivityGraph createActivityGraph() {
        return new ActivityGraph.Builder()
                .layoutResId(R.layout.settings_account)
                .unit(R.id.container, new SettingsAccountUnit(this, this::finish))
                .build();
    }
}
