/*
 * Shows a url in a JavaScript-enabled web view and keeps every navigation inside the view through
 * loadUrl. loadUrl adds session headers only for https pages on the app's own host. Back and the
 * close button share one path. On the starting url, or with no history left, onClose runs;
 * otherwise the view goes back one page.
 */
package me.seldaza.android.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;

import me.seldaza.android.R;
import me.seldaza.android.util.Preferences;
import me.seldaza.unit.Unit;

import rx.functions.Action0;

public class WebViewUnit extends Unit implements Unit.OnBackPressed {

  public final String url;
  public final Action0 onClose;

  @BindView(R.id.web)
  public WebView webView;

  @OnClick(R.id.close)
  public void onCloseClick() {
    onBackPressed();
  }

  public WebViewUnit(@NonNull Context context, @NonNull String url, @NonNull Action0 onClose) {
    this.url = url;
    this.onClose = onClose;
  }

  @Override
  @SuppressLint("SetJavaScriptEnabled")
  public void attach(@NonNull View view) {
    super.attach(view);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebChromeClient(new WebChromeClient());
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the web view's own loading, so each link goes through loadUrl and
        // gets the same header decision.
        loadUrl(view, url);
        return true;
      }
    });

    loadUrl(webView, url);
  }

  public final void loadUrl(WebView view, String url) {
    // Pages of the own site get the session headers.
    if (isOwnSite(url)) {
      // Header values are read from stored preferences each time a page of the own site loads.
      view.loadUrl(url, new HashMap<String, String>() {{
        put("access-token", Preferences.accessToken().get());
        put("client", Preferences.client().get());
        put("uid", Preferences.uid().get());
      }});
    } else {
      view.loadUrl(url);
    }
  }

  private static boolean isOwnSite(String url) {
    Uri uri = Uri.parse(url);
    // Both checks must hold, so an http url or another host loads without headers. The host match
    // ignores case, so an upper-case host still counts.
    return "https".equals(uri.getScheme()) && "app.example".equalsIgnoreCase(uri.getHost());
  }

  @Override
  public void onBackPressed() {
    // Being on the starting url closes at once, even if the view has history before it.
    if (TextUtils.equals(webView.getUrl(), url)) {
      onClose.call();
    } else {

      if (webView.canGoBack()) {
        webView.goBack();
      } else {
        onClose.call();
      }
    }
  }
}
