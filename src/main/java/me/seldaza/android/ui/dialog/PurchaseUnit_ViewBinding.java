/*
 * Connects a PurchaseUnit to its inflated layout. Five required views are looked up and assigned
 * to the unit's fields. The cancel and ok views get debouncing listeners that call onCancelClick
 * and onOkClick. The cancel view is both a field and a click target, while ok clicks come from a
 * separate R.id.ok view rather than the ok_label text view. unbind nulls the fields, removes both
 * listeners, and throws if called twice.
 */
package me.seldaza.android.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.seldaza.android.R;
import me.seldaza.android.ui.widget.IconTextView;

public class PurchaseUnit_ViewBinding implements Unbinder {
  public PurchaseUnit target;

  public View viewCancel;

  public View viewOk;

  @UiThread
  public PurchaseUnit_ViewBinding(final PurchaseUnit target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageView'", TextView.class);
    target.okView = Utils.findRequiredViewAsType(source, R.id.ok_label, "field 'okView'", TextView.class);
    // One lookup serves both the cancelView field and the listener, and castView then checks that
    // the view is a TextView.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelView' and method 'onCancelClick'");
    target.cancelView = Utils.castView(view, R.id.cancel, "field 'cancelView'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    target.priceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'priceView'", IconTextView.class);
    // The click target is looked up without a type because only its listener is needed, not a
    // field.
    view = Utils.findRequiredView(source, R.id.ok, "method 'onOkClick'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseUnit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so a repeated unbind throws at the check above.
    this.target = null;

    target.titleView = null;
    target.messageView = null;
    target.okView = null;
    target.cancelView = null;
    target.priceView = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
