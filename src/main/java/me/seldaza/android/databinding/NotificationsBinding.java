/*
 * Binds the notifications layout: a LinearLayoutCompat root with a loading Lottie animation, a
 * SwipeRefreshLayout, a RecyclerView and an included empty-state layout. bind finds each child by
 * id in order, wraps the empty view in its own NotificationsEmptyBinding, and throws a named
 * NullPointerException for the first absent child. inflate creates the detached root, optionally
 * adds it to the parent, then calls bind.
 */
package me.seldaza.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import me.seldaza.android.R;

public final class NotificationsBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * A nested binding for the included notifications_empty view rather than a raw View. Its root is
   * reachable through empty.getRoot().
   */
  @NonNull
  public final NotificationsEmptyBinding empty;

  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout refresh;

  public NotificationsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull NotificationsEmptyBinding empty, @NonNull LottieAnimationView loading,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.empty = empty;
    this.loading = loading;
    this.recycler = recycler;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull View root = inflater.inflate(R.layout.notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // Delegates to NotificationsEmptyBinding.bind, which casts the found view to
      // LinearLayoutCompat. A wrong type there throws ClassCastException before loading, recycler
      // and refresh are checked.
      NotificationsEmptyBinding binding_empty = NotificationsEmptyBinding.bind(empty);

      id = R.id.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recycler;
      // recycler and refresh are both searched from rootView, so bind does not depend on whether
      // one sits inside the other.
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      return new NotificationsBinding((LinearLayoutCompat) rootView, binding_empty, loading,
          recycler, refresh);
    }
    // Reached only via a break. For example, if loading is absent, empty was already bound and is
    // discarded, and the message names loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
