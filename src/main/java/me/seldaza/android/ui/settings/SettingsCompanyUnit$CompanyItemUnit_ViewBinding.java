/*
 * Binds a CompanyItemUnit to its row view: the constructor finds the name, volume and check views
 * and assigns them to the unit, and unbind clears those fields. Each lookup throws if the view is
 * absent or, for the two text views, if it is not a TextView. unbind throws IllegalStateException
 * if it is called twice.
 */
package me.seldaza.android.ui.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.seldaza.android.R;

public class SettingsCompanyUnit$CompanyItemUnit_ViewBinding implements Unbinder {
  public SettingsCompanyUnit.CompanyItemUnit target;

  @UiThread
  public SettingsCompanyUnit$CompanyItemUnit_ViewBinding(SettingsCompanyUnit.CompanyItemUnit target, View source) {
    this.target = target;

    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
    target.volumeView = Utils.findRequiredViewAsType(source, R.id.volume, "field 'volumeView'", TextView.class);
    target.checkView = Utils.findRequiredView(source, R.id.check, "field 'checkView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsCompanyUnit.CompanyItemUnit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.volumeView = null;
    target.checkView = null;
  }
}
