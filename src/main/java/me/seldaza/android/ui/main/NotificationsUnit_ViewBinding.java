/*
 * Finds the refresh layout, recycler, empty view and loading animation in a source view and stores
 * them on a notifications unit; unbind clears the target and those four fields, and throws if
 * called twice.
 */
package me.seldaza.android.ui.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import me.seldaza.android.R;

public class NotificationsUnit_ViewBinding implements Unbinder {
  public NotificationsUnit target;

  @UiThread
  public NotificationsUnit_ViewBinding(NotificationsUnit target, View source) {
    this.target = target;

    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshView'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // Fetched without a type cast because the field is declared as a plain View.
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper public void unbind() {
    NotificationsUnit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before its fields so the check above rejects any later call.
    this.target = null;

    target.refreshView = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.loadingView = null;
  }
}
