/*
 * Binds a DeleteAccountUnit to a view tree. The constructor looks up the four TextViews by id,
 * failing when one is absent or of the wrong type, and installs debounced click listeners that
 * call the unit's handlers. unbind reverses this once: it clears the target's fields and removes
 * the listeners, and a second call throws.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.seldaza.android.R;

/**
 * Binding for DeleteAccountUnit: finds the views by id and wires the two click handlers.
 */
public class DeleteAccountUnit_ViewBinding implements Unbinder {
  public DeleteAccountUnit target;

  /**
   * The clickable views are kept so that unbind can remove their listeners later.
   */
  public View cancelClickView;

  public View okClickView;

  @UiThread
  public DeleteAccountUnit_ViewBinding(DeleteAccountUnit target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageView'", TextView.class);
    // A single lookup serves both the field and the click handler. The description names both so
    // that the error message points at each one.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelView' and method 'onCancelClick'");
    target.cancelView = Utils.castView(view, R.id.cancel, "field 'cancelView'", TextView.class);
    cancelClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // current one, so a double tap calls onCancelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "field 'okView' and method 'onOkClick'");
    target.okView = Utils.castView(view, R.id.ok, "field 'okView'", TextView.class);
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
    DeleteAccountUnit target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before anything else, so a second unbind reaches the null check above and
    // throws.
    this.target = null;

    target.titleView = null;
    target.messageView = null;
    target.okView = null;
    target.cancelView = null;

    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    okClickView.setOnClickListener(null);
    okClickView = null;
  }
}
