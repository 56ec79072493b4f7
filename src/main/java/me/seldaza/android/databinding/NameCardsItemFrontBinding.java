/*
 * Binds the name_cards_item_front layout, a LinearLayoutCompat root that is also exposed as front,
 * to fields for its indicator, logo, bio, placeholder and status row. bind looks the seven
 * children up in a fixed order and stops at the first absent one, reporting its resource name in a
 * NullPointerException. The inflate overloads inflate the layout detached, optionally add it to
 * the parent, then call bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.seldaza.android.R;

public final class NameCardsItemFrontBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView flipIndicator;

  /**
   * Same object as rootView. bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayoutCompat front;

  @NonNull
  public final TextView frontBio;

  @NonNull
  public final ImageView frontLogo;

  @NonNull
  public final TextView frontPlaceholder;

  /**
   * frontStatusIcon and frontStatusText are looked up from rootView, not from this row, so they
   * are found wherever they sit under the root.
   */
  @NonNull
  public final LinearLayoutCompat frontStatus;

  @NonNull
  public final ImageView frontStatusIcon;

  @NonNull
  public final TextView frontStatusText;

  public NameCardsItemFrontBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView flipIndicator, @NonNull LinearLayoutCompat front,
      @NonNull TextView frontBio, @NonNull ImageView frontLogo, @NonNull TextView frontPlaceholder,
      @NonNull LinearLayoutCompat frontStatus, @NonNull ImageView frontStatusIcon,
      @NonNull TextView frontStatusText) {
    this.rootView = rootView;
    this.flipIndicator = flipIndicator;
    this.front = front;
    this.frontBio = frontBio;
    this.frontLogo = frontLogo;
    this.frontPlaceholder = frontPlaceholder;
    this.frontStatus = frontStatus;
    this.frontStatusIcon = frontStatusIcon;
    this.frontStatusText = frontStatusText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static NameCardsItemFrontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NameCardsItemFrontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater apply the root's layout params. Because
    // the view is added by hand below, attachToParent true needs a non-null parent.
    @NonNull View root = inflater.inflate(R.layout.name_cards_item_front, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameCardsItemFrontBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.flip_indicator;
      // findChildViewById searches rootView's descendants, so the root itself never matches an id
      // here.
      ImageView flipIndicator = ViewBindings.findChildViewById(rootView, id);
      if (flipIndicator == null) {
        break missingId;
      }

      // The cast happens after flip_indicator is found. A root that is not a LinearLayoutCompat
      // therefore throws ClassCastException only once that child exists.
      LinearLayoutCompat front = (LinearLayoutCompat) rootView;

      // id is set before each lookup, so a break leaves it naming the failing child. For example,
      // if front_bio and front_logo are both absent, the break here reports front_bio and
      // front_logo is never searched.
      id = R.id.front_bio;
      TextView frontBio = ViewBindings.findChildViewById(rootView, id);
      if (frontBio == null) {
        break missingId;
      }

      id = R.id.front_logo;
      ImageView frontLogo = ViewBindings.findChildViewById(rootView, id);
      if (frontLogo == null) {
        break missingId;
      }

      id = R.id.front_placeholder;
      TextView frontPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (frontPlaceholder == null) {
        break missingId;
      }

      id = R.id.front_status;
      LinearLayoutCompat frontStatus = ViewBindings.findChildViewById(rootView, id);
      if (frontStatus == null) {
        break missingId;
      }

      id = R.id.front_status_icon;
      ImageView frontStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (frontStatusIcon == null) {
        break missingId;
      }

      id = R.id.front_status_text;
      TextView frontStatusText = ViewBindings.findChildViewById(rootView, id);
      if (frontStatusText == null) {
        break missingId;
      }

      return new NameCardsItemFrontBinding((LinearLayoutCompat) rootView, flipIndicator, front,
          frontBio, frontLogo, frontPlaceholder, frontStatus, frontStatusIcon, frontStatusText);
    }
    // getResourceName yields the full package:type/entry name. A missing front_status_text gives a
    // message ending in id/front_status_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
