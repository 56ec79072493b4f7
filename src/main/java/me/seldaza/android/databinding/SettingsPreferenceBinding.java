/*
 * Typed holder for the settings-preference views. inflate creates the layout, and bind finds the
 * confirm text, content form, scroll container and two titles under a FrameLayout root, failing on
 * the first missing ID. All fields are final and required, so a returned binding never holds a
 * null view.
 */
package me.seldaza.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.seldaza.android.R;

/**
 * Binding for the settings_preference layout. The root is the container the unit is attached to.
 * content is the root of the included settings_preference_content form, bound as a plain view.
 */
public final class SettingsPreferenceBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final LinearLayoutCompat content;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  /**
   * Stores the views as passed; only bind checks them.
   */
  public SettingsPreferenceBinding(@NonNull FrameLayout rootView, @NonNull TextView confirm,
      @NonNull LinearLayoutCompat content, @NonNull NestedScrollView scroll,
      @NonNull TextView title1, @NonNull TextView title2) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.content = content;
    this.scroll = scroll;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied and the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only lends layout params during inflation; adding the root to it is a
    // separate step.
    View root = inflater.inflate(R.layout.settings_preference, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only descendants of rootView are searched, so the FrameLayout root needs no lookup of its own.
   */
  @NonNull
  public static SettingsPreferenceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The first absent ID in this order is the one reported.
    missingId: {
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // The included form's root is matched as a LinearLayoutCompat. A root of another class would
      // throw ClassCastException instead of the missing-view error.
      id = R.id.content;
      LinearLayoutCompat content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      // The root is cast only here, so a root that is not a FrameLayout fails after all five
      // lookups have succeeded.
      return new SettingsPreferenceBinding((FrameLayout) rootView, confirm, content, scroll,
          title1, title2);
    }
    // For example, with only title_2 absent, just the last lookup breaks and the message names
    // title_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
