/*
 * Wraps the name_cards_item layout, whose root is itself an EasyFlipView, so rootView and flip are
 * the same object. bind does no child lookup; it only null-checks and casts the given root.
 */
package me.seldaza.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.seldaza.android.R;
import me.seldaza.android.ui.widget.EasyFlipView;

public final class NameCardsItemBinding implements ViewBinding {
  @NonNull
  public final EasyFlipView rootView;

  @NonNull
  public final EasyFlipView flip;

  public NameCardsItemBinding(@NonNull EasyFlipView rootView, @NonNull EasyFlipView flip) {
    this.rootView = rootView;
    this.flip = flip;
  }

  @Override
  @NonNull
  public EasyFlipView getRoot() {
    return rootView;
  }

  @NonNull
  public static NameCardsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NameCardsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull View root = inflater.inflate(R.layout.name_cards_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameCardsItemBinding bind(@NonNull View rootView) {
    // The explicit check turns a null root into a NullPointerException named rootView. A root of
    // another type fails on the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The flip field is the root view itself, so no id has to exist in the layout for it.
    EasyFlipView flip = (EasyFlipView) rootView;

    return new NameCardsItemBinding((EasyFlipView) rootView, flip);
  }
}
