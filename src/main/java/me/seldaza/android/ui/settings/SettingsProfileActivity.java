/*
 * Hosts a SettingsProfileUnit in the container of the settings_profile layout and gives it goBack
 * as its exit callback; goBack runs the inherited onBackPressed directly, and intent builds a
 * launch Intent with no extras.
 */
package me.seldaza.android.ui.settings;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import me.seldaza.android.R;
import me.seldaza.android.base.CoffeeActivity;
import me.seldaza.android.base.Verifiable;
import me.seldaza.unit.ActivityGraph;

public class SettingsProfileActivity extends CoffeeActivity implements Verifiable {

  @Override
  public ActivityGraph createActivityGraph() {
    return new ActivityGraph.Builder()
        .layoutResId(R.layout.settings_profile)
        .unit(R.id.container, new SettingsProfileUnit(this, this::goBack))
        .build();
  }

  private void goBack() {
    super.onBackPressed();
  }

  public static Intent intent(@NonNull Context context) {
    return new Intent(context, SettingsProfileActivity.class);
  }
}
