/*
 * Looks up the refresh layout, recycler, loading animation and the welcome and preference stubs in
 * a source view and stores them on a name cards unit; unbind nulls the target reference and each
 * of those fields so the views can be released.
 */
package me.seldaza.android.ui.main;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import me.seldaza.android.R;

public class NameCardsUnit_ViewBinding implements Unbinder {
  public NameCardsUnit target;

  @UiThread
  public NameCardsUnit_ViewBinding(NameCardsUnit target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is absent or the view has
    // another type, so a layout without any of these ids cannot be bound.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshView'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingView'", LottieAnimationView.class);
    target.welcomeViewStub = Utils.findRequiredViewAsType(source, R.id.welcome, "field 'welcomeViewStub'", ViewStub.class);
    target.preferenceViewStub = Utils.findRequiredViewAsType(source, R.id.preference, "field 'preferenceViewStub'", ViewStub.class);
  }

  @Override
  @CallSuper public void unbind() {
    NameCardsUnit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind hit the check above and throw.
    this.target = null;

    target.refreshView = null;
    target.recyclerView = null;
    target.loadingView = null;
    target.welcomeViewStub = null;
    target.preferenceViewStub = null;
  }
}
