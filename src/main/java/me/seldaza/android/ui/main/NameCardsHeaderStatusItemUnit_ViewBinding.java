/*
 * Fills the status header unit's icon, title and description fields from the layout by id, failing
 * with the quoted field name if any view is missing or has another type. unbind nulls those fields
 * and refuses a second call.
 */
package me.seldaza.android.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.seldaza.android.R;

public class NameCardsHeaderStatusItemUnit_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null value marks the binding as released.
   */
  public NameCardsHeaderStatusItemUnit target;

  @UiThread
  public NameCardsHeaderStatusItemUnit_ViewBinding(NameCardsHeaderStatusItemUnit target,
      View source) {
    this.target = target;

    target.iconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NameCardsHeaderStatusItemUnit target = this.target;
    // Checking the local copy first makes a repeated unbind throw before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.titleView = null;
    target.descriptionView = null;
  }
}
