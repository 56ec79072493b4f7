/*
 * Shows a web page full screen by placing a WebViewUnit for the intent's url into the web view
 * layout. Back presses go to the unit, which either goes back in history or calls onDismissed.
 * onDismissed refreshes settings when leaving one specific page, then finishes the activity.
 */
package me.seldaza.android.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.base.CoffeeActivity;
import me.seldaza.android.util.Strings;
import me.seldaza.unit.ActivityGraph;

import rx.Observable;

public class WebViewActivity extends CoffeeActivity {

  /**
   * Assigned while the graph is built, so onBackPressed relies on createActivityGraph having run
   * first.
   */
  public WebViewUnit webUnit;

  private void onDismissed() {
    // Leaving the notices page refreshes the settings.
    if (TextUtils.equals("https://app.example/notices", getUrl())) {
      // Errors become an empty stream, so a failed refresh is ignored and finish still runs.
      SeldaZaApp.get().api().getSettings()
          .onErrorResumeNext(Observable.empty())
          .subscribe();
    }
    finish();
  }

  public static Intent intent(@NonNull Context context, @NonNull String url) {
    Intent intent = new Intent(context, WebViewActivity.class);
    intent.putExtra("url", url);
    return intent;
  }

  public final String getUrl() {
    // A missing extra yields Strings.EMPTY instead of null.
    return getIntent().getStringExtra("url") != null ? getIntent().getStringExtra("url") : Strings.EMPTY;
  }

  @Override
  public ActivityGraph createActivityGraph() {
    return new ActivityGraph.Builder()
        .layoutResId(R.layout.web_view)
        .unit(R.id.container, webUnit = new WebViewUnit(this, getUrl(), this::onDismissed))
        .build();
  }

  @Override
  public void onBackPressed() {
    webUnit.onBackPressed();
  }
}
