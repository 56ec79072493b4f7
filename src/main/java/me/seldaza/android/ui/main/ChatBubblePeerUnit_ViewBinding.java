/*
 * Looks up the peer bubble's divider, day, photo, name, date and text views by id and assigns them
 * to the unit. It fails with an exception if any view is missing or of the wrong type. unbind
 * nulls those fields once; calling it again throws IllegalStateException because target is already
 * cleared.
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

public class ChatBubblePeerUnit_ViewBinding implements Unbinder {
  public ChatBubblePeerUnit target;

  @UiThread
  public ChatBubblePeerUnit_ViewBinding(ChatBubblePeerUnit target, View source) {
    this.target = target;

    // The divider is kept as a plain View, so its lookup has no type check.
    target.dayDividerView = Utils.findRequiredView(source, R.id.day_divider, "field 'dayDividerView'");
    target.dayView = Utils.findRequiredViewAsType(source, R.id.day, "field 'dayView'", TextView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photoView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateView'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatBubblePeerUnit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayDividerView = null;
    target.dayView = null;
    target.photoView = null;
    target.nameView = null;
    target.dateView = null;
    target.textView = null;
  }
}
