/*
 * Looks up the required view with id action in the welcome header's layout, keeps it in
 * actionView, and attaches a listener to it that filters rapid repeated clicks.
 */
package me.seldaza.android.ui.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.seldaza.android.R;

public class NameCardsHeaderWelcomeItemUnit_ViewBinding implements Unbinder {
  public View actionView;

  @UiThread
  public NameCardsHeaderWelcomeItemUnit_ViewBinding(final NameCardsHeaderWelcomeItemUnit target,
      View source) {
    View view;
    // The lookup throws an exception naming onActionClick if the layout has no view with id
    // action.
    view = Utils.findRequiredView(source, R.id.action, "method 'onActionClick'");
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        throw null;
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
