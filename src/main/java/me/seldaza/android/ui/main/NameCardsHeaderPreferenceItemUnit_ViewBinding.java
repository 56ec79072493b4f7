/*
 * Connects the preference header unit to its layout: clicks on the view with id action pass
 * through a listener that filters rapid repeated clicks and then call the unit's onActionClick.
 * unbind detaches that listener and marks the binding as cleared.
 */
package me.seldaza.android.ui.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.seldaza.android.R;

public class NameCardsHeaderPreferenceItemUnit_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as already cleared.
   */
  public NameCardsHeaderPreferenceItemUnit target;

  public View actionView;

  @UiThread
  public NameCardsHeaderPreferenceItemUnit_ViewBinding(final NameCardsHeaderPreferenceItemUnit target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.action, "method 'onActionClick'");
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NameCardsHeaderPreferenceItemUnit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The anonymous listener captures the unit, so removing it drops that reference from the view.
    actionView.setOnClickListener(null);
    actionView = null;
  }
}
