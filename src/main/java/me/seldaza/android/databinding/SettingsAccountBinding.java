/*
 * Binds the settings_account layout, whose root is a LinearLayoutCompat, into fields for the close
 * button, nickname and password rows, the inactive switch, the sign-out and delete rows, the
 * scroll view and the toolbar. inflate inflates the layout, attaches it to the parent when asked,
 * and then calls bind. bind looks each child up by id and builds the binding, or throws a
 * NullPointerException naming the first id it cannot find.
 */
package me.seldaza.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.seldaza.android.R;

public final class SettingsAccountBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot. It is the same object as container.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView close;

  /**
   * Not a separate child: bind fills this with rootView itself, so container == rootView for every
   * binding built by bind.
   */
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final LinearLayoutCompat delete;

  @NonNull
  public final LinearLayoutCompat inactive;

  @NonNull
  public final SwitchCompat inactiveSwitch;

  @NonNull
  public final LinearLayoutCompat nickname;

  @NonNull
  public final TextView nicknameSetting;

  @NonNull
  public final LinearLayoutCompat password;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final LinearLayoutCompat signOut;

  @NonNull
  public final LinearLayoutCompat toolbar;

  /**
   * Assigns the references with no validation. bind passes the same root object as both rootView
   * and container.
   */
  public SettingsAccountBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView close,
      @NonNull LinearLayoutCompat container, @NonNull LinearLayoutCompat delete,
      @NonNull LinearLayoutCompat inactive, @NonNull SwitchCompat inactiveSwitch,
      @NonNull LinearLayoutCompat nickname, @NonNull TextView nicknameSetting,
      @NonNull LinearLayoutCompat password, @NonNull ScrollView scroll,
      @NonNull LinearLayoutCompat signOut, @NonNull LinearLayoutCompat toolbar) {
    this.rootView = rootView;
    this.close = close;
    this.container = container;
    this.delete = delete;
    this.inactive = inactive;
    this.inactiveSwitch = inactiveSwitch;
    this.nickname = nickname;
    this.nicknameSetting = nicknameSetting;
    this.password = password;
    this.scroll = scroll;
    this.signOut = signOut;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment; the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never requested from the inflater, so the inflated root is what gets returned
    // and bound. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.settings_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a LinearLayoutCompat holding the ten child ids looked up below.
   * Otherwise it throws before any binding exists.
   */
  @NonNull
  public static SettingsAccountBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The container is the root itself and needs no lookup. Because this cast runs after only
      // close is checked, a root of the wrong type fails here with a ClassCastException before the
      // remaining ids are examined.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      id = R.id.delete;
      LinearLayoutCompat delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.inactive;
      LinearLayoutCompat inactive = ViewBindings.findChildViewById(rootView, id);
      if (inactive == null) {
        break missingId;
      }

      id = R.id.inactive_switch;
      SwitchCompat inactiveSwitch = ViewBindings.findChildViewById(rootView, id);
      if (inactiveSwitch == null) {
        break missingId;
      }

      id = R.id.nickname;
      LinearLayoutCompat nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.nickname_setting;
      TextView nicknameSetting = ViewBindings.findChildViewById(rootView, id);
      if (nicknameSetting == null) {
        break missingId;
      }

      id = R.id.password;
      LinearLayoutCompat password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.sign_out;
      LinearLayoutCompat signOut = ViewBindings.findChildViewById(rootView, id);
      if (signOut == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayoutCompat toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast a second time here and passed alongside container, which is the same
      // object.
      return new SettingsAccountBinding((LinearLayoutCompat) rootView, close, container, delete,
          inactive, inactiveSwitch, nickname, nicknameSetting, password, scroll, signOut, toolbar);
    }
    // id holds the first id that failed. For example, a layout missing sign_out yields "Missing
    // required view with ID: <package>:id/sign_out".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
