/*
 * Binds the notifications_item layout: a LinearLayoutCompat root with a message TextView and a
 * RoundedImageView photo. inflate creates the detached root, optionally adds it to the parent, and
 * hands it to bind. bind resolves the two children by id and throws a named NullPointerException
 * for the first missing one.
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

import com.makeramen.roundedimageview.RoundedImageView;

import me.seldaza.android.R;

public final class NotificationsItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final RoundedImageView photo;

  public NotificationsItemBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView message,
      @NonNull RoundedImageView photo) {
    this.rootView = rootView;
    this.message = message;
    this.photo = photo;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is manual below, so attachToParent true requires a non-null parent. Otherwise the
    // parent only supplies layout params.
    @NonNull View root = inflater.inflate(R.layout.notifications_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Checked after message, so when both are absent only message is reported. photo is looked
      // up only once message exists.
      id = R.id.photo;
      RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      // The root cast is last, so missing children are reported before a root that is not a
      // LinearLayoutCompat would throw ClassCastException.
      return new NotificationsItemBinding((LinearLayoutCompat) rootView, message, photo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
