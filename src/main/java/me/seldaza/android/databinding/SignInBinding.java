/*
 * Binds the sign_in layout, whose root is a BottomSheetLayout. inflate turns the layout into a
 * view tree and bind fills the fields from it. bind stores the root both as rootView and as
 * bottomSheet and finds ten other views beneath it, including the email and password
 * MaterialEditText fields. Lookups run in a fixed order and the first missing one throws a
 * NullPointerException naming its id, so a returned binding has every field set.
 */
package me.seldaza.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import me.seldaza.android.ui.widget.bottomsheet.BottomSheetLayout;

public final class SignInBinding implements ViewBinding {
  @NonNull
  public final BottomSheetLayout rootView;

  @NonNull
  public final TextView accounts;

  /**
   * Same instance as rootView; bind fills it by casting the root rather than by finding it by id.
   */
  @NonNull
  public final BottomSheetLayout bottomSheet;

  @NonNull
  public final ImageView close;

  @NonNull
  public final MaterialEditText email;

  @NonNull
  public final MaterialEditText password;

  @NonNull
  public final TextView resetPassword;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView signIn;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final LinearLayoutCompat toolbar;

  /**
   * Assigns the arguments as given; passing different objects for rootView and bottomSheet is
   * allowed here, and only bind ties them together.
   */
  public SignInBinding(@NonNull BottomSheetLayout rootView, @NonNull TextView accounts,
      @NonNull BottomSheetLayout bottomSheet, @NonNull ImageView close,
      @NonNull MaterialEditText email, @NonNull MaterialEditText password,
      @NonNull TextView resetPassword, @NonNull NestedScrollView scroll, @NonNull TextView signIn,
      @NonNull TextView title1, @NonNull TextView title2, @NonNull LinearLayoutCompat toolbar) {
    this.rootView = rootView;
    this.accounts = accounts;
    this.bottomSheet = bottomSheet;
    this.close = close;
    this.email = email;
    this.password = password;
    this.resetPassword = resetPassword;
    this.scroll = scroll;
    this.signIn = signIn;
    this.title1 = title1;
    this.title2 = title2;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public BottomSheetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root; attaching, when requested,
    // is done by addView below and requires a non-null parent.
    View root = inflater.inflate(R.layout.sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accounts;
      TextView accounts = ViewBindings.findChildViewById(rootView, id);
      if (accounts == null) {
        break missingId;
      }

      // Because this cast follows the accounts lookup, a wrong root type shows up as
      // ClassCastException only once accounts was found. If accounts is missing, the missing-id
      // exception comes first.
      BottomSheetLayout bottomSheet = (BottomSheetLayout) rootView;

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.email;
      // email and password must be MaterialEditText; a view with either id but another class
      // throws ClassCastException on assignment.
      MaterialEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.password;
      MaterialEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.reset_password;
      TextView resetPassword = ViewBindings.findChildViewById(rootView, id);
      if (resetPassword == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.sign_in;
      TextView signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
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

      // This second cast of rootView cannot fail, since the cast into bottomSheet already
      // succeeded on the same object.
      return new SignInBinding((BottomSheetLayout) rootView, accounts, bottomSheet, close, email,
          password, resetPassword, scroll, signIn, title1, title2, toolbar);
    }
    // Example: a tree with every view except reset_password leaves id at R.id.reset_password, and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
