/*
 * Connects a MessageUnit2 to its inflated view. The constructor looks up each required view by id,
 * assigns it to the unit's fields, and installs debouncing click listeners that call the unit's
 * cancel and OK handlers. unbind reverses this by clearing the fields and listeners, and it may
 * run only once per binding.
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

public class MessageUnit2_ViewBinding implements Unbinder {
  public MessageUnit2 target;

  public View cancelClickView;

  public View okClickView;

  @UiThread
  public MessageUnit2_ViewBinding(MessageUnit2 target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails with the given description if the id is missing or of the wrong
    // type, so a layout lacking one of these ids cannot be bound.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.messageView1 = Utils.findRequiredViewAsType(source, R.id.message_1, "field 'messageView1'", TextView.class);
    target.messageView2 = Utils.findRequiredViewAsType(source, R.id.message_2, "field 'messageView2'", TextView.class);
    // The OK text goes to the ok_label view, while the OK click listener is attached to the
    // separate ok view below.
    target.okView = Utils.findRequiredViewAsType(source, R.id.ok_label, "field 'okView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelView' and method 'onCancelClick'");
    target.cancelView = Utils.castView(view, R.id.cancel, "field 'cancelView'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
    // For ok only the click target is kept; no field on the unit receives this view.
    view = Utils.findRequiredView(source, R.id.ok, "method 'onOkClick'");
    okClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageUnit2 target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of clearing fields that
    // are already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleView = null;
    target.messageView1 = null;
    target.messageView2 = null;
    target.okView = null;
    target.cancelView = null;

    // Listeners are removed so the views no longer reference the unit after unbinding.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    okClickView.setOnClickListener(null);
    okClickView = null;
  }
}
