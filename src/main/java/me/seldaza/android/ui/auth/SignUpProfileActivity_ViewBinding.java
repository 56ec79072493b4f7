/*
 * Binds the activity's pager field to the view with id pager, looked up under the window's decor
 * view when no source is given. unbind sets the field to null and throws if it is called a second
 * time.
 */
package me.seldaza.android.ui.auth;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.seldaza.android.R;

public class SignUpProfileActivity_ViewBinding implements Unbinder {
  public SignUpProfileActivity target;

  @UiThread
  public SignUpProfileActivity_ViewBinding(SignUpProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpProfileActivity_ViewBinding(SignUpProfileActivity target, View source) {
    this.target = target;

    // Throws if the layout has no pager view or that view is not a ViewPager.
    target.pagerView = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pagerView'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerView = null;
  }
}
