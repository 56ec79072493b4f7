/*
 * Binds the settings_recommend layout. inflate builds the tree and passes its root to bind, which
 * looks up ten descendants by id and stores the root FrameLayout twice, as rootView and as
 * container. Lookups run in a fixed order, and any missing child ends bind with a
 * NullPointerException naming its id, so no binding is ever returned with a gap.
 */
package me.seldaza.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rengwuxian.materialedittext.MaterialEditText;

import me.seldaza.android.R;

public final class SettingsRecommendBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final MaterialEditText code;

  @NonNull
  public final TextView confirm;

  /**
   * Same object as rootView: bind casts the root into this field instead of searching for it,
   * because the descendant search used for the other fields never returns the root.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayoutCompat copy;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView myCode;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final LinearLayoutCompat toolbar;

  public SettingsRecommendBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull MaterialEditText code, @NonNull TextView confirm, @NonNull FrameLayout container,
      @NonNull LinearLayoutCompat copy, @NonNull TextView description, @NonNull TextView myCode,
      @NonNull NestedScrollView scroll, @NonNull TextView title1, @NonNull TextView title2,
      @NonNull LinearLayoutCompat toolbar) {
    this.rootView = rootView;
    this.close = close;
    this.code = code;
    this.confirm = confirm;
    this.container = container;
    this.copy = copy;
    this.description = description;
    this.myCode = myCode;
    this.scroll = scroll;
    this.title1 = title1;
    this.title2 = title2;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns the layout root rather than the parent; the
    // addView below attaches only when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsRecommendBinding bind(@NonNull View rootView) {
    // Set before each search so that, after a break, getResourceName below reports the id that
    // failed.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.code;
      MaterialEditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // There is no lookup and no break here, because the root is always present. A root that is
      // not a FrameLayout throws ClassCastException at this cast, but only if close, code and
      // confirm were all found first.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.copy;
      LinearLayoutCompat copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.my_code;
      TextView myCode = ViewBindings.findChildViewById(rootView, id);
      if (myCode == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.title_1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title_2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayoutCompat toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting rootView again yields the object already held in container, so rootView and
      // container are the same instance (==).
      return new SettingsRecommendBinding((FrameLayout) rootView, close, code, confirm, container,
          copy, description, myCode, scroll, title1, title2, toolbar);
    }
    // Example: with copy absent, the block breaks with id equal to R.id.copy and the message names
    // that id, even if later views such as toolbar are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
