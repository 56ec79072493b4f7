/*
 * Wires a ChatBubbleUnit's view fields to views found by id in the source layout, and clears them
 * again on unbind. The constructor fills every field at once on the UI thread. Unbind drops the
 * target reference and nulls the same fields, so a second unbind throws.
 */
package me.seldaza.android.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.seldaza.android.R;

public class ChatBubbleUnit_ViewBinding implements Unbinder {
  public ChatBubbleUnit target;

  @UiThread
  public ChatBubbleUnit_ViewBinding(ChatBubbleUnit target, View source) {
    this.target = target;

    // A missing id makes these lookups fail at once, and the quoted field name appears in the
    // error; dayDividerView is the one field kept as a plain View.
    target.dayDividerView = Utils.findRequiredView(source, R.id.day_divider, "field 'dayDividerView'");
    target.dayView = Utils.findRequiredViewAsType(source, R.id.day, "field 'dayView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateView'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.readView = Utils.findRequiredViewAsType(source, R.id.read, "field 'readView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatBubbleUnit target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields is what makes a repeated unbind hit the check above.
    this.target = null;

    target.dayDividerView = null;
    target.dayView = null;
    target.dateView = null;
    target.textView = null;
    target.readView = null;
  }
}
