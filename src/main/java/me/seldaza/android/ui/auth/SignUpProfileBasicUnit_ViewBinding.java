/*
 * Wires SignUpProfileBasicUnit to its layout. The constructor finds the bottom sheet, the birth
 * year text, both gender buttons and the confirm button by id and stores them in the unit's
 * fields. It routes clicks on the last four of these to the unit's matching handlers. The clicked
 * views are also kept here so unbind can remove their listeners after clearing the unit's fields.
 */
package me.seldaza.android.ui.auth;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.seldaza.android.R;
import me.seldaza.android.ui.widget.bottomsheet.BottomSheetLayout;

public class SignUpProfileBasicUnit_ViewBinding implements Unbinder {
  public SignUpProfileBasicUnit target;

  public View birthYearClickView;

  public View femaleClickView;

  public View maleClickView;

  public View confirmClickView;

  @UiThread
  public SignUpProfileBasicUnit_ViewBinding(final SignUpProfileBasicUnit target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing from the source view or the view has the wrong type,
    // so a layout without these views fails at bind time.
    target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheetLayout'", BottomSheetLayout.class);
    view = Utils.findRequiredView(source, R.id.birth_year, "field 'birthYearView' and method 'onBirthYearClick'");
    target.birthYearView = Utils.castView(view, R.id.birth_year, "field 'birthYearView'", TextView.class);
    birthYearClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks. This matters most on
    // confirm, where each handled click starts a save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthYearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.female, "field 'femaleButton' and method 'onFemaleClick'");
    target.femaleButton = view;
    femaleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFemaleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.male, "field 'maleButton' and method 'onMaleClick'");
    target.maleButton = view;
    maleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMaleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'onConfirmClick'");
    target.confirmButton = view;
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpProfileBasicUnit target = this.target;
    // The target reference also marks whether the binding is still live, so a second unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomSheetLayout = null;
    target.birthYearView = null;
    target.femaleButton = null;
    target.maleButton = null;
    target.confirmButton = null;

    // These listeners hold the target, so clearing them stops the views from keeping the unit
    // reachable.
    birthYearClickView.setOnClickListener(null);
    birthYearClickView = null;
    femaleClickView.setOnClickListener(null);
    femaleClickView = null;
    maleClickView.setOnClickListener(null);
    maleClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
