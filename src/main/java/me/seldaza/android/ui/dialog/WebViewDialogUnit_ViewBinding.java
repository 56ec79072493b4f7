/*
 * Connects a WebViewDialogUnit to its layout. The dialog panel, web view, ok and cancel views are
 * looked up and assigned to the unit's fields. Ok and cancel get debouncing listeners that call
 * onOkClick and onCancelClick. unbind nulls the four fields and detaches both listeners, and a
 * second call throws.
 */
package me.seldaza.android.ui.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.seldaza.android.R;

public class WebViewDialogUnit_ViewBinding implements Unbinder {
  public WebViewDialogUnit target;

  public View viewOk;

  public View viewCancel;

  @UiThread
  public WebViewDialogUnit_ViewBinding(final WebViewDialogUnit target, View source) {
    this.target = target;

    View view;
    // The panel is taken as a plain View, so no type check runs for it.
    target.dialog = Utils.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);
    // The same lookup fills okView and carries the listener, and castView checks that the view is
    // a TextView.
    view = Utils.findRequiredView(source, R.id.ok, "field 'okView' and method 'onOkClick'");
    target.okView = Utils.castView(view, R.id.ok, "field 'okView'", TextView.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelView' and method 'onCancelClick'");
    target.cancelView = Utils.castView(view, R.id.cancel, "field 'cancelView'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewDialogUnit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind fails at the check above.
    this.target = null;

    target.dialog = null;
    target.webView = null;
    target.okView = null;
    target.cancelView = null;

    viewOk.setOnClickListener(null);
    viewOk = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
