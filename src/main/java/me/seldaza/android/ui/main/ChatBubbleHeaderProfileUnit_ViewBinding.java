/*
 * Fills the profile card unit's logo, placeholder, photo, job and greeting fields from the
 * inflated view; each lookup throws if its id is absent or has a different type. No click
 * listeners are set here, because the unit sets its own in attach. unbind clears the fields and
 * may run only once; a second call throws IllegalStateException.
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

public class ChatBubbleHeaderProfileUnit_ViewBinding implements Unbinder {
  public ChatBubbleHeaderProfileUnit target;

  @UiThread
  public ChatBubbleHeaderProfileUnit_ViewBinding(ChatBubbleHeaderProfileUnit target, View source) {
    this.target = target;

    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoView'", ImageView.class);
    target.placeholderView = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholderView'", TextView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photoView'", ImageView.class);
    target.jobView = Utils.findRequiredViewAsType(source, R.id.job, "field 'jobView'", TextView.class);
    target.greetingView = Utils.findRequiredViewAsType(source, R.id.greeting, "field 'greetingView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatBubbleHeaderProfileUnit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what lets a repeated unbind be detected.
    this.target = null;

    target.logoView = null;
    target.placeholderView = null;
    target.photoView = null;
    target.jobView = null;
    target.greetingView = null;
  }
}
