/*
 * Copies the four row views of a history item into the matching fields of a HistoryItemUnit, found
 * by id in the row view passed to the constructor, and nulls them again in unbind. Unbind works
 * only once, because it clears target.
 */
package me.seldaza.android.billing;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.seldaza.android.R;
import me.seldaza.android.ui.widget.IconTextView;

public class BillingsHistoryUnit$HistoryItemUnit_ViewBinding implements Unbinder {

  public BillingsHistoryUnit.HistoryItemUnit target;

  @UiThread
  public BillingsHistoryUnit$HistoryItemUnit_ViewBinding(BillingsHistoryUnit.HistoryItemUnit target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type; the quoted text names the
    // field in the library's error when the view is absent.
    target.dateView = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateView'", TextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextView.class);
    target.variationView =
        Utils.findRequiredViewAsType(source, R.id.variation, "field 'variationView'", IconTextView.class);
    target.accumulationView = Utils.findRequiredViewAsType(source, R.id.accumulation, "field 'accumulationView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillingsHistoryUnit.HistoryItemUnit target = this.target;
    // A second unbind fails here instead of writing nulls into a target that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateView = null;
    target.descriptionView = null;
    target.variationView = null;
    target.accumulationView = null;
  }
}
