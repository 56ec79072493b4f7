package me.seldaza.android.ui.settings;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.airbnb.deeplinkdispatch.DeepLink;

import me.seldaza.android.R;
import me.seldaza.android.base.CoffeeActivity;
import me.seldaza.android.base.Verifiable;
import me.seldaza.unit.ActivityGraph;

@DeepLink("coffee://settings/preference")
public class SettingsPreferenceActivity extends CoffeeActivity implements Verifiable {

  /**
   * Set in createActivityGraph, and onBackPressed relies on that having run first.
   */
  public SettingsPreferenceUnit unit;

  @Override
  public ActivityGraph createActivityGraph() {
    // The unit gets a method reference to the inherited back behaviour, so its leave action exits
    // the way the base class would.
    unit = new SettingsPreferenceUnit(this, this::superOnBackPressed);
    return new ActivityGraph.Builder()
            .layoutResId(R.layout.settings_preference) // layout should contain R.id.container
            .unit(R.id.container, unit) // unit will be attached to R.id.container
            .build();
  }

  @Override
  public void onBackPressed() {
    // The unit decides here: it shows a save-or-leave dialog, or it calls superOnBackPressed
    // straight away.
    unit.onBackPressed();
  }

  private void superOnBackPressed() {
    super.onBackPressed();
  }

  // Intent factory.
  public static Intent intent(@NonNull Context context) {
    return new Intent(context, SettingsPreferenceActivity.class);
  }
}
