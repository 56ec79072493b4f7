/*
 * Opens the nickname screen: intent builds the launch Intent, and the activity graph inflates
 * settings_nickname and places a SettingsNicknameUnit in the container view, passing finish as the
 * action the unit calls to close the screen.
 */
package me.seldaza.android.ui.settings;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import me.seldaza.android.R;
import me.seldaza.android.base.CoffeeActivity;
import me.seldaza.android.base.Verifiable;
import me.seldaza.unit.ActivityGraph;

public class SettingsNicknameActivity extends CoffeeActivity implements Verifiable {
  public static Intent intent(@NonNull Context context) {
    return new Intent(context, SettingsNicknameActivity.class);
  }

  @Override
  public ActivityGraph createActivityGraph() {
    return new ActivityGraph.Builder()
        .layoutResId(R.layout.settings_nickname)
        .unit(R.id.container, new SettingsNicknameUnit(this, this::finish))
        .build();
  }
}
