/*
 * Binds the new_post layout: a LinearLayoutCompat root, also exposed as container, holding a close
 * image, a toolbar row, a write text and an editable content field. bind finds close, content,
 * toolbar and write in that order and throws a named NullPointerException at the first absent one.
 * The inflate overloads only create the root and pass it on.
 */
package me.seldaza.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.seldaza.android.R;

public final class NewPostBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView close;

  /**
   * Same object as rootView. bind assigns it from the cast root, never by id.
   */
  @NonNull
  public final LinearLayoutCompat container;

  /**
   * This binding only holds the EditText reference; it reads and writes no text.
   */
  @NonNull
  public final EditText content;

  @NonNull
  public final LinearLayoutCompat toolbar;

  @NonNull
  public final TextView write;

  public NewPostBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView close,
      @NonNull LinearLayoutCompat container, @NonNull EditText content,
      @NonNull LinearLayoutCompat toolbar, @NonNull TextView write) {
    this.rootView = rootView;
    this.close = close;
    this.container = container;
    this.content = content;
    this.toolbar = toolbar;
    this.write = write;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static NewPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here. The addView below means attachToParent true
    // needs a non-null parent.
    @NonNull View root = inflater.inflate(R.layout.new_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewPostBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The cast runs after close is found, so a root of another type surfaces as
      // ClassCastException only when close exists.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      id = R.id.content;
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayoutCompat toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // If toolbar is present but write is missing, id is R.id.write when the break fires, so the
      // message names write.
      id = R.id.write;
      TextView write = ViewBindings.findChildViewById(rootView, id);
      if (write == null) {
        break missingId;
      }

      return new NewPostBinding((LinearLayoutCompat) rootView, close, container, content, toolbar,
          write);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
