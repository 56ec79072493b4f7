/*
 * Connects a MatchUnit to its layout. The constructor stores the required photo, title, message
 * and action views in the unit and makes action clicks call onActionClick through a debouncing
 * listener. unbind undoes both.
 */
package me.seldaza.android.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.seldaza.android.R;

public class MatchUnit_ViewBinding implements Unbinder {
  public MatchUnit target;

  public View actionButton;

  @UiThread
  public MatchUnit_ViewBinding(final MatchUnit target, View source) {
    this.target = target;

    View view;
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photoView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action, "field 'actionView' and method 'onActionClick'");
    // The action view serves as both the text field and the click target, so one lookup feeds
    // both.
    target.actionView = Utils.castView(view, R.id.action, "field 'actionView'", TextView.class);
    actionButton = view;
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
    MatchUnit target = this.target;
    // A second unbind throws, since the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.titleView = null;
    target.messageView = null;
    target.actionView = null;

    // Removing the listener drops its reference to the unit.
    actionButton.setOnClickListener(null);
    actionButton = null;
  }
}
