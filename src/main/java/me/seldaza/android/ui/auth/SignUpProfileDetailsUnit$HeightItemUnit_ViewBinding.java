/*
 * Binds the text view of one height list row into its HeightItemUnit and clears that reference on
 * unbind. The binding keeps the target until unbind runs.
 */
package me.seldaza.android.ui.auth;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.seldaza.android.R;

public class SignUpProfileDetailsUnit$HeightItemUnit_ViewBinding implements Unbinder {
  public SignUpProfileDetailsUnit.HeightItemUnit target;

  @UiThread
  public SignUpProfileDetailsUnit$HeightItemUnit_ViewBinding(SignUpProfileDetailsUnit.HeightItemUnit target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpProfileDetailsUnit.HeightItemUnit target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound once
    // only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
