/*
 * Gives typed access to the name_cards_header_welcome_item layout, a LinearLayoutCompat root
 * holding an action TextView. Both inflate overloads end in bind, which can also be called on a
 * view inflated elsewhere. bind resolves the child once, so later access is a plain field read.
 */
package me.seldaza.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.seldaza.android.R;

public final class NameCardsHeaderWelcomeItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView action;

  public NameCardsHeaderWelcomeItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView action) {
    this.rootView = rootView;
    this.action = action;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static NameCardsHeaderWelcomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NameCardsHeaderWelcomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is requested as false here and done by hand below. The parent still lets the
    // inflater apply the root's layout params. attachToParent true with a null parent throws at
    // addView.
    @NonNull View root = inflater.inflate(R.layout.name_cards_header_welcome_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameCardsHeaderWelcomeItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      return new NameCardsHeaderWelcomeItemBinding((LinearLayoutCompat) rootView, action);
    }
    // Reached only through the break, with id still R.id.action. If the child is found, the cast
    // above throws ClassCastException instead when the root is not a LinearLayoutCompat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
