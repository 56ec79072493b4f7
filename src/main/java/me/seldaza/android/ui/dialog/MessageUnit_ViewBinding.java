/*
 * Connects a MessageUnit to its inflated view. The constructor assigns the message, OK and cancel
 * views to the unit, and gives the OK and cancel views debouncing click listeners that call the
 * unit's handlers. unbind clears those fields and listeners, and may run only once.
 */
package me.seldaza.android.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.seldaza.android.R;

public class MessageUnit_ViewBinding implements Unbinder {
  public MessageUnit target;

  public View okClickView;

  public View cancelClickView;

  @UiThread
  public MessageUnit_ViewBinding(MessageUnit target, View source) {
    this.target = target;

    View view;
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageView'", TextView.class);
    // The same ok view serves as both the okView field and the OK click target, so the looked-up
    // view is cast for the field and also kept for unbinding.
    view = Utils.findRequiredView(source, R.id.ok, "field 'okView' and method 'onOkClick'");
    target.okView = Utils.castView(view, R.id.ok, "field 'okView'", TextView.class);
    okClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelView' and method 'onCancelClick'");
    target.cancelView = Utils.castView(view, R.id.cancel, "field 'cancelView'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageUnit target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.messageView = null;
    target.okView = null;
    target.cancelView = null;

    // Removing the listeners drops the views' references to the unit.
    okClickView.setOnClickListener(null);
    okClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
