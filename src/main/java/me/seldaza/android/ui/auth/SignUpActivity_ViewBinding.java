/*
 * Binds SignUpActivity's pagerView to the ViewPager with id pager, looked up in the activity's
 * decor view or in a given root view, and fails if that view is missing or is of another type.
 * unbind clears both the field and the binding's target, so a second unbind throws
 * IllegalStateException.
 */
package me.seldaza.android.ui.auth;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.seldaza.android.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  public SignUpActivity target;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    this.target = target;

    target.pagerView = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pagerView'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerView = null;
  }
}
