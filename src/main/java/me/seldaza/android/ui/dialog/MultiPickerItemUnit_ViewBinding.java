/*
 * Assigns a MultiPickerItemUnit's name text view and check view from the row layout, failing if
 * either id is missing, and clears them on unbind.
 */
package me.seldaza.android.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.seldaza.android.R;

public class MultiPickerItemUnit_ViewBinding implements Unbinder {
  public MultiPickerItemUnit target;

  @UiThread
  public MultiPickerItemUnit_ViewBinding(MultiPickerItemUnit target, View source) {
    this.target = target;

    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
    target.checkView = Utils.findRequiredView(source, R.id.check, "field 'checkView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiPickerItemUnit target = this.target;
    // Unbinding twice throws, since target is set to null on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.nameView = null;
    target.checkView = null;
  }
}
