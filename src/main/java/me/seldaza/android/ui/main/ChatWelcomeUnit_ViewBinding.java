/*
 * Binding class for ChatWelcomeUnit. Its constructor looks up the peer photo view by id, and its
 * unbind always reports the bindings as already cleared.
 */
package me.seldaza.android.ui.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.seldaza.android.R;

public class ChatWelcomeUnit_ViewBinding implements Unbinder {
  @UiThread
  public ChatWelcomeUnit_ViewBinding(ChatWelcomeUnit target, View source) {
    // The lookup fails if the peer_photo id is missing or the view is not an ImageView.
    ImageView peerPhotoView = Utils.findRequiredViewAsType(source, R.id.peer_photo, "field 'peerPhotoView'", ImageView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
