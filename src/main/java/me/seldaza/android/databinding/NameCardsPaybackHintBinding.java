/*
 * Binds the name_cards_payback_hint layout, a LinearLayoutCompat root with one payback_message
 * TextView. inflate creates the detached root and optionally adds it to the parent. bind resolves
 * the message view and fails with a named NullPointerException if it is absent.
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

public final class NameCardsPaybackHintBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView paybackMessage;

  public NameCardsPaybackHintBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView paybackMessage) {
    this.rootView = rootView;
    this.paybackMessage = paybackMessage;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static NameCardsPaybackHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NameCardsPaybackHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so attachToParent true with a null parent throws at
    // addView. Otherwise the parent only shapes the root's layout params.
    @NonNull View root = inflater.inflate(R.layout.name_cards_payback_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameCardsPaybackHintBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.payback_message;
      TextView paybackMessage = ViewBindings.findChildViewById(rootView, id);
      if (paybackMessage == null) {
        break missingId;
      }

      // The root cast happens last, after the child is found, so a missing payback_message is
      // reported even when the root type is wrong.
      return new NameCardsPaybackHintBinding((LinearLayoutCompat) rootView, paybackMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
