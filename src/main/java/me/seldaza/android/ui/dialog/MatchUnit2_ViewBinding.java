/*
 * Connects a MatchUnit2 to its layout. The constructor looks up each required view by id, stores
 * it in the unit's fields, and installs debouncing click listeners that call onCancelClick and
 * onOkClick. unbind reverses this by nulling the unit's fields and removing both listeners, and it
 * may run only once.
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

public class MatchUnit2_ViewBinding implements Unbinder {
  public MatchUnit2 target;

  /**
   * Kept only so unbind can remove the listeners; the ok view itself is not stored on the unit.
   */
  public View cancelButton;
  public View okButton;

  @UiThread
  public MatchUnit2_ViewBinding(final MatchUnit2 target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the id is missing, so a
    // layout without these ids fails here rather than later.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photoView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageView'", TextView.class);
    target.okView = Utils.findRequiredViewAsType(source, R.id.ok_label, "field 'okView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelView' and method 'onCancelClick'");
    target.cancelView = Utils.castView(view, R.id.cancel, "field 'cancelView'", TextView.class);
    cancelButton = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "method 'onOkClick'");
    okButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchUnit2 target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.titleView = null;
    target.messageView = null;
    target.okView = null;
    target.cancelView = null;

    cancelButton.setOnClickListener(null);
    cancelButton = null;
    okButton.setOnClickListener(null);
    okButton = null;
  }
}
