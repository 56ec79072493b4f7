/*
 * Looks up a company row's name and volume text views in the inflated row and stores them in the
 * CompanyItemUnit's fields, then clears them on unbind. Each lookup throws if the id is absent or
 * the view has another type, and unbind may run only once per binding.
 */
package me.seldaza.android.ui.auth;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.seldaza.android.R;

public class SignUpCompanyUnit$CompanyItemUnit_ViewBinding implements Unbinder {
  public SignUpCompanyUnit.CompanyItemUnit target;

  @UiThread
  public SignUpCompanyUnit$CompanyItemUnit_ViewBinding(SignUpCompanyUnit.CompanyItemUnit target,
      View source) {
    this.target = target;

    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
    target.volumeView = Utils.findRequiredViewAsType(source, R.id.volume, "field 'volumeView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpCompanyUnit.CompanyItemUnit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.volumeView = null;
  }
}
