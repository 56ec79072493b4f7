/*
 * Binds the name text of one address row to its AddressItemUnit and clears it in unbind, which
 * throws if called a second time.
 */
package me.seldaza.android.ui.auth;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.seldaza.android.R;

public class SignUpSearchAddressUnit$AddressItemUnit_ViewBinding implements Unbinder {
  public SignUpSearchAddressUnit.AddressItemUnit target;

  @UiThread
  public SignUpSearchAddressUnit$AddressItemUnit_ViewBinding(SignUpSearchAddressUnit.AddressItemUnit target,
      View source) {
    this.target = target;

    // Fails here if the row layout has no R.id.name view, or if that view is not a TextView.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpSearchAddressUnit.AddressItemUnit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
  }
}
