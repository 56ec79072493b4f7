/*
 * Connects a WebViewUnit to its layout by assigning the required web view and sending debounced
 * clicks on the close view to onCloseClick. unbind clears the field and the listener, and throws
 * if called twice.
 */
package me.seldaza.android.ui.dialog;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.seldaza.android.R;

public class WebViewUnit_ViewBinding implements Unbinder {
  public WebViewUnit target;

  /**
   * Kept only so unbind can remove the close listener, because the unit has no field for this
   * view.
   */
  public View viewClose;

  @UiThread
  public WebViewUnit_ViewBinding(final WebViewUnit target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewUnit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field is cleared, so a repeated unbind throws at the check above.
    this.target = null;

    target.webView = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
