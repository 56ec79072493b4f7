/*
 * Assigns ChatRoomsUnit's recycler, empty view and loading animation from the inflated layout, and
 * nulls them on unbind. The constructor runs once on the UI thread; a second unbind throws.
 */
package me.seldaza.android.ui.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import me.seldaza.android.R;

public class ChatRoomsUnit_ViewBinding implements Unbinder {
  public ChatRoomsUnit target;

  @UiThread
  public ChatRoomsUnit_ViewBinding(ChatRoomsUnit target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // The empty view is only looked up by id, with no type check, because the field is a plain
    // View.
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomsUnit target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any repeated unbind fail with the check above.
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.loadingView = null;
  }
}
