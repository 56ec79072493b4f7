/*
 * Connects one birth-year list row to its BirthYearItemUnit. The constructor finds the view with
 * id text, which must be a TextView, and stores it in the unit's textView field; unbind clears
 * that field and drops the target.
 */
package me.seldaza.android.ui.auth;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.seldaza.android.R;

public class SignUpProfileBasicUnit$BirthYearItemUnit_ViewBinding implements Unbinder {
  public SignUpProfileBasicUnit.BirthYearItemUnit target;

  @UiThread
  public SignUpProfileBasicUnit$BirthYearItemUnit_ViewBinding(
      SignUpProfileBasicUnit.BirthYearItemUnit target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpProfileBasicUnit.BirthYearItemUnit target = this.target;
    // The target reference also marks whether the binding is still live, so a second unbind call
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
