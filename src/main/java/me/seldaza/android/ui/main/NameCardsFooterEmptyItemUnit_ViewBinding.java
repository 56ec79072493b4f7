/*
 * Wires a NameCardsFooterEmptyItemUnit to its inflated layout: the constructor looks up three text
 * views by id, stores them in the unit's fields, and routes clicks on the action_name view to
 * onActionCard. unbind reverses this by clearing the fields and the click listener, and it may run
 * only once per binding.
 */
package me.seldaza.android.ui.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.seldaza.android.R;

public class NameCardsFooterEmptyItemUnit_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value makes a second unbind call throw.
   */
  public NameCardsFooterEmptyItemUnit target;

  public View actionView;

  @UiThread
  public NameCardsFooterEmptyItemUnit_ViewBinding(final NameCardsFooterEmptyItemUnit target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextView.class);
    target.actionNameView = Utils.findRequiredViewAsType(source, R.id.action_name, "field 'actionNameView'", TextView.class);
    // The action_name view that fills actionNameView is looked up a second time here to serve as
    // the click target for onActionCard.
    view = Utils.findRequiredView(source, R.id.action_name, "method 'onActionCard'");
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionCard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NameCardsFooterEmptyItemUnit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.descriptionView = null;
    target.actionNameView = null;

    actionView.setOnClickListener(null);
    actionView = null;
  }
}
