/*
 * Shows a web page as a dialog-style screen. The intent carries a dialog id and a url, and
 * createActivityGraph places a WebViewDialogUnit for them in the dialog web layout, with finish
 * passed as the unit's done action.
 */
package me.seldaza.android.ui.dialog;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import me.seldaza.android.R;
import me.seldaza.android.base.CoffeeActivity;
import me.seldaza.android.util.Strings;
import me.seldaza.unit.ActivityGraph;

public class WebViewDialogActivity extends CoffeeActivity {

  public static Intent intent(@NonNull Context context, long id, @NonNull String url) {
    Intent intent = new Intent(context, WebViewDialogActivity.class);
    intent.putExtra("id", id);
    intent.putExtra("url", url);
    return intent;
  }

  public final Long getDialogId() {
    // A missing id comes back as -1, boxed into a Long.
    return getIntent().getLongExtra("id", -1);
  }

  public final String getUrl() {
    // A missing url yields Strings.EMPTY rather than null.
    return getIntent().getStringExtra("url") != null ? getIntent().getStringExtra("url") : Strings.EMPTY;
  }

  @Override
  public ActivityGraph createActivityGraph() {
    return new ActivityGraph.Builder()
        .layoutResId(R.layout.dialog_web)
        .unit(R.id.container, new WebViewDialogUnit(this, getDialogId(), getUrl(), this::finish))
        .build();
  }
}
