/*
 * Opens the verification-code screen for an email passed in the launching Intent. intent() stores
 * the email under EMAIL, and getEmail reads it back when the activity graph builds the unit, whose
 * close callback finishes the activity.
 */
package me.seldaza.android.ui.auth;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import me.seldaza.android.R;
import me.seldaza.android.base.CoffeeActivity;
import me.seldaza.unit.ActivityGraph;

public class SignUpVerifyCodeActivity extends CoffeeActivity {
  public static final String EMAIL = "email";

  @Override
  public ActivityGraph createActivityGraph() {
    return new ActivityGraph.Builder()
        .layoutResId(R.layout.sign_up_vertify_code)
        .unit(R.id.container, new SignUpVerifyCodeUnit(this, getEmail(), this::finish))
        .build();
  }

  /**
   * Returns null when the activity was started without the EMAIL extra, for example from an Intent
   * not built by intent().
   */
  public final String getEmail() {
    return getIntent().getStringExtra(EMAIL);
  }

  public static Intent intent(@NonNull Context context, String email) {
    Intent intent = new Intent(context, SignUpVerifyCodeActivity.class);
    intent.putExtra(EMAIL, email);
    return intent;
  }
}
