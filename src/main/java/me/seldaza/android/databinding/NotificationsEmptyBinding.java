/*
 * Wraps the notifications_empty layout, which has no bound children, so the binding holds only its
 * LinearLayoutCompat root. NotificationsBinding builds one from its included empty view.
 */
package me.seldaza.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import me.seldaza.android.R;

public final class NotificationsEmptyBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  public NotificationsEmptyBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull View root = inflater.inflate(R.layout.notifications_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsEmptyBinding bind(@NonNull View rootView) {
    // There is no child lookup to fail, so null is the only missing-view case; it throws a
    // NullPointerException named rootView. A root of another type throws ClassCastException on the
    // cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NotificationsEmptyBinding((LinearLayoutCompat) rootView);
  }
}
