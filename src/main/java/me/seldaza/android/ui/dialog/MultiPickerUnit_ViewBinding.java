/*
 * Wires a MultiPickerUnit to an inflated layout. The constructor looks up five required views by
 * id and stores them in the unit's fields, then gives the cancel and ok views debouncing listeners
 * that call the unit's onCancelClick and onOkClick. unbind undoes both steps by clearing the
 * unit's fields and detaching the two listeners, and it can run only once per binding.
 */
package me.seldaza.android.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.victor.loading.rotate.RotateLoading;

import me.seldaza.android.R;

public class MultiPickerUnit_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; a null target is how a second unbind is detected.
   */
  public MultiPickerUnit target;

  /**
   * Kept only so unbind can detach the cancel listener, because the unit has no field for this
   * view.
   */
  public View viewCancel;

  public View viewOk;

  @UiThread
  public MultiPickerUnit_ViewBinding(final MultiPickerUnit target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in the error message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.countView = Utils.findRequiredViewAsType(source, R.id.count, "field 'countView'", TextView.class);
    target.maxView = Utils.findRequiredViewAsType(source, R.id.max, "field 'maxView'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingView'", RotateLoading.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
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
    MultiPickerUnit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so a repeated call fails at the check above instead
    // of working on fields that are already null.
    this.target = null;

    target.titleView = null;
    target.countView = null;
    target.maxView = null;
    target.loadingView = null;
    target.recyclerView = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
