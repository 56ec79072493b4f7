/*
 * Looks up the six views of a chat-room row by id and assigns them to ChatRoomsItemUnit's fields,
 * then nulls them on unbind. A binding is built once and unbound once; a second unbind throws
 * because target is already cleared.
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

public class ChatRoomsItemUnit_ViewBinding implements Unbinder {
  public ChatRoomsItemUnit target;

  @UiThread
  public ChatRoomsItemUnit_ViewBinding(ChatRoomsItemUnit target, View source) {
    this.target = target;

    // Each lookup also checks the class, so a view with the right id but the wrong type fails
    // here, naming the field in the error.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photoView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
    target.companyView = Utils.findRequiredViewAsType(source, R.id.company, "field 'companyView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateView'", TextView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageView'", TextView.class);
    target.unreadCountView = Utils.findRequiredViewAsType(source, R.id.unread_count, "field 'unreadCountView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomsItemUnit target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first turns any later unbind into the "already cleared" error.
    this.target = null;

    target.photoView = null;
    target.nameView = null;
    target.companyView = null;
    target.dateView = null;
    target.messageView = null;
    target.unreadCountView = null;
  }
}
