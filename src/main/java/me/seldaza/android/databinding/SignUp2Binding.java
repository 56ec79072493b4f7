/*
 * Binds the sign_up2 layout: a FrameLayout root holding a NonSwipeableViewPager found by the pager
 * id. inflate builds the tree, and bind casts the root into both rootView and container, then
 * looks up the pager. A missing pager throws a NullPointerException naming that id.
 */
package me.seldaza.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.seldaza.android.R;
import me.seldaza.android.ui.widget.NonSwipeableViewPager;

public final class SignUp2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final NonSwipeableViewPager pager;

  public SignUp2Binding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull NonSwipeableViewPager pager) {
    this.rootView = rootView;
    this.container = container;
    this.pager = pager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUp2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUp2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attaching here makes inflate return the layout root itself; addView below attaches it
    // only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.sign_up2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUp2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any id is set, so a root that is not a FrameLayout throws
      // ClassCastException before the pager lookup. Leaving id unassigned is fine, because no
      // break can come before this point.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.pager;
      NonSwipeableViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new SignUp2Binding((FrameLayout) rootView, container, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
