/*
 * Loads a url into a JavaScript-enabled web view inside a dialog panel and fades the panel in
 * shortly after each page finishes. Ok and taps on the root view only call onDone. Cancel first
 * sends a dismiss request for dialogId and then calls onDone.
 */
package me.seldaza.android.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.util.Views;
import me.seldaza.unit.Unit;

import rx.functions.Action0;

public class WebViewDialogUnit extends Unit {

  public final String url;
  /**
   * Sent with the dismiss request when cancel is tapped.
   */
  public final long dialogId;
  public final Action0 onDone;

  @BindView(R.id.dialog)
  public View dialog;
  @BindView(R.id.web)
  public WebView webView;
  @BindView(R.id.ok)
  public TextView okView;
  @BindView(R.id.cancel)
  public TextView cancelView;
  @OnClick(R.id.ok)
  public void onOkClick() {
    onDone.call();
  }

  @OnClick(R.id.cancel)
  public void onCancelClick() {
    // The response is ignored, and onDone runs as soon as bind returns, without waiting for the
    // request to finish.
    bind(SeldaZaApp.get().api().dismissEvent(dialogId), response -> { });
    onDone.call();
  }

  private void onViewClick(View view) {
    onDone.call();
  }

  public WebViewDialogUnit(@NonNull Context context, long dialogId, @NonNull String url, @NonNull Action0 onDone) {
    this.url = url;
    this.dialogId = dialogId;
    this.onDone = onDone;
  }

  @Override
  @SuppressLint("SetJavaScriptEnabled")
  public void attach(@NonNull View view) {
    super.attach(view);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebChromeClient(new WebChromeClient());
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        // The fade is posted on the panel 100 ms later, and it repeats after every finished page,
        // including later navigations.
        dialog.postDelayed(this::fadeInDialog, 100);
      }

      private void fadeInDialog() {
        Views.fadeIn(dialog);
      }
    });
    webView.loadUrl(url);
    // Taps that reach the root view, outside the ok and cancel handlers, close the same way ok
    // does.
    view.setOnClickListener(this::onViewClick);
  }
}
