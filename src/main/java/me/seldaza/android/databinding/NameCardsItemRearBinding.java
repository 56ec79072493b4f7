/*
 * Binds the name_cards_item_rear layout, a LinearLayoutCompat root also exposed as rear, to its
 * greeting and job text, a RoundedImageView photo, a logo, a placeholder, a status row and a
 * TimerView. bind checks the nine children in a fixed order and throws at the first one that is
 * absent, naming it. inflate only produces the root view and hands it to bind.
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

import com.makeramen.roundedimageview.RoundedImageView;

import me.seldaza.android.R;
import me.seldaza.android.ui.widget.TimerView;

public final class NameCardsItemRearBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView greeting;

  @NonNull
  public final TextView job;

  @NonNull
  public final RoundedImageView photo;

  /**
   * Aliases rootView. It is set from the cast root rather than an id lookup.
   */
  @NonNull
  public final LinearLayoutCompat rear;

  @NonNull
  public final ImageView rearLogo;

  @NonNull
  public final TextView rearPlaceholder;

  @NonNull
  public final LinearLayoutCompat rearStatus;

  @NonNull
  public final ImageView rearStatusIcon;

  @NonNull
  public final TextView rearStatusText;

  @NonNull
  public final TimerView timer;

  public NameCardsItemRearBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView greeting,
      @NonNull TextView job, @NonNull RoundedImageView photo, @NonNull LinearLayoutCompat rear,
      @NonNull ImageView rearLogo, @NonNull TextView rearPlaceholder,
      @NonNull LinearLayoutCompat rearStatus, @NonNull ImageView rearStatusIcon,
      @NonNull TextView rearStatusText, @NonNull TimerView timer) {
    this.rootView = rootView;
    this.greeting = greeting;
    this.job = job;
    this.photo = photo;
    this.rear = rear;
    this.rearLogo = rearLogo;
    this.rearPlaceholder = rearPlaceholder;
    this.rearStatus = rearStatus;
    this.rearStatusIcon = rearStatusIcon;
    this.rearStatusText = rearStatusText;
    this.timer = timer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static NameCardsItemRearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NameCardsItemRearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate: the parent only supplies layout params. The manual addView below requires
    // a non-null parent when attachToParent is true.
    @NonNull View root = inflater.inflate(R.layout.name_cards_item_rear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameCardsItemRearBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.greeting;
      // Each lookup returns its view typed to the variable. A view with the right id but the wrong
      // class throws ClassCastException here instead of the missing-view error.
      TextView greeting = ViewBindings.findChildViewById(rootView, id);
      if (greeting == null) {
        break missingId;
      }

      id = R.id.job;
      TextView job = ViewBindings.findChildViewById(rootView, id);
      if (job == null) {
        break missingId;
      }

      // The lookup is scoped to this rootView's descendants, so only this layout's photo is bound
      // even though other layouts use the same id.
      id = R.id.photo;
      RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      // The cast comes only after greeting, job and photo are found. A missing one of those is
      // reported before a wrong root type is detected.
      LinearLayoutCompat rear = (LinearLayoutCompat) rootView;

      id = R.id.rear_logo;
      ImageView rearLogo = ViewBindings.findChildViewById(rootView, id);
      if (rearLogo == null) {
        break missingId;
      }

      id = R.id.rear_placeholder;
      TextView rearPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (rearPlaceholder == null) {
        break missingId;
      }

      id = R.id.rear_status;
      LinearLayoutCompat rearStatus = ViewBindings.findChildViewById(rootView, id);
      if (rearStatus == null) {
        break missingId;
      }

      id = R.id.rear_status_icon;
      ImageView rearStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (rearStatusIcon == null) {
        break missingId;
      }

      id = R.id.rear_status_text;
      TextView rearStatusText = ViewBindings.findChildViewById(rootView, id);
      if (rearStatusText == null) {
        break missingId;
      }

      // Last check. If only timer is absent, the eight earlier views were found, id is left at
      // R.id.timer and the exception names it; nothing is constructed.
      id = R.id.timer;
      TimerView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      return new NameCardsItemRearBinding((LinearLayoutCompat) rootView, greeting, job, photo, rear,
          rearLogo, rearPlaceholder, rearStatus, rearStatusIcon, rearStatusText, timer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
