/*
 * Puts the history screen's RecyclerView into its recyclerView field and routes clicks on the
 * close view to onCloseClick, then undoes both in unbind, which throws if it is called twice.
 */
package me.seldaza.android.billing;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.seldaza.android.R;

public class BillingsHistoryUnit_ViewBinding implements Unbinder {

  public BillingsHistoryUnit target;

  public View closeView;

  @UiThread
  public BillingsHistoryUnit_ViewBinding(final BillingsHistoryUnit target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    // The debouncing listener drops rapid repeat clicks before it calls onCloseClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BillingsHistoryUnit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // The listener holds target, so it is removed before the view reference is dropped.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
