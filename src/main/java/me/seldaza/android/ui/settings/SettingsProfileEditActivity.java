package me.seldaza.android.ui.settings;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.airbnb.deeplinkdispatch.DeepLink;

import me.seldaza.android.R;
import me.seldaza.android.base.CoffeeActivity;
import me.seldaza.android.base.Verifiable;
import me.seldaza.unit.ActivityGraph;

@DeepLink("coffee://settings/profile")
public class SettingsProfileEditActivity extends CoffeeActivity implements Verifiable {

  public SettingsProfileEditUnit unit;

  @Override
  public ActivityGraph createActivityGraph() {
    return new ActivityGraph.Builder()
        .layoutResId(R.layout.settings_profile_edit)
        .unit(R.id.bottom_sheet, unit = new SettingsProfileEditUnit(this,
            getTitleExtra(), getFocus(),
            this::goBack))
        .build();
  }

  @Override
  public void onBackPressed() {
    // unit is assigned only inside createActivityGraph, so this relies on that having run.
    unit.onBackPressed();
  }

  /**
   * Calls the inherited back behaviour directly, skipping the override above, which would loop
   * back into the unit.
   */
  private void goBack() {
    super.onBackPressed();
  }

  public static Intent intent(@NonNull Context context, @NonNull String title) {
    Intent intent = new Intent(context, SettingsProfileEditActivity.class);
    intent.putExtra("title", title);
    return intent;
  }

  public static Intent intent(@NonNull Context context, @NonNull String title, @NonNull Focus focus) {
    Intent intent = intent(context, title);
    intent.putExtra("focus", focus);
    return intent;
  }

  public final String getTitleExtra() {
    return getIntent().getStringExtra("title") != null
        ? getIntent().getStringExtra("title")
        : getString(R.string.edit_profile);
  }

  /**
   * Falls back to NONE when no focus extra was put, for example after the title-only intent.
   */
  public final Focus getFocus() {
    return getIntent().getSerializableExtra("focus") != null
        ? (Focus) getIntent().getSerializableExtra("focus")
        : Focus.NONE;
  }

  public enum Focus {
    NONE,
    APPEARANCES,
    PERSONALITIES,
    INTERESTS
  }

}
