/*
 * Connects a CandidatesUnit to its inflated views. The constructor looks up the scroll view, total
 * counter, chart and purchase button by id, and wires the purchase, close and prefer views to the
 * unit's click handlers; unbind reverses this. The view references kept here exist so unbind can
 * detach those listeners.
 */
package me.seldaza.android.ui.main;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daasuu.cat.CountAnimationTextView;

import me.seldaza.android.R;
import me.seldaza.android.ui.widget.HorizontalBarChart;

public class CandidatesUnit_ViewBinding implements Unbinder {
  public CandidatesUnit target;

  public View purchaseView;

  public View closeView;

  public View preferView;

  @UiThread
  public CandidatesUnit_ViewBinding(final CandidatesUnit target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so the layout must
    // contain every one of these views.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
    target.totalView = Utils.findRequiredViewAsType(source, R.id.total, "field 'totalView'", CountAnimationTextView.class);
    target.chartView = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chartView'", HorizontalBarChart.class);
    View view;
    view = Utils.findRequiredView(source, R.id.purchase, "field 'purchaseButton' and method 'onPurchaseClick'");
    target.purchaseButton = view;
    purchaseView = view;
    // Debouncing listeners drop clicks that arrive in quick succession, so a double tap triggers
    // only one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPurchaseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.prefer, "method 'onPreferClick'");
    preferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreferClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CandidatesUnit target = this.target;
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.totalView = null;
    target.chartView = null;
    target.purchaseButton = null;

    // Removing the listeners stops these views from calling back into the unit after unbinding.
    purchaseView.setOnClickListener(null);
    purchaseView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    preferView.setOnClickListener(null);
    preferView = null;
  }
}
