/*
 * Binds the settings_profile_edit_content layout to typed fields. inflate builds the view tree
 * from that layout and hands its root to bind, which finds each required child by id and returns
 * an object holding the root plus 24 child references. bind can also be called on its own for a
 * tree inflated elsewhere. A lookup that finds nothing stops bind with a NullPointerException
 * naming the id, so a caller gets either every field filled or no object at all. The fields are
 * final and set once, so a binding never changes after construction.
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

import com.rengwuxian.materialedittext.MaterialEditText;

import me.seldaza.android.R;

public final class SettingsProfileEditContentBinding implements ViewBinding {
  /**
   * The root LinearLayoutCompat of the layout; getRoot returns this same reference, and every
   * other field is a descendant found beneath it.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView appearances;

  @NonNull
  public final TextView buddhism;

  @NonNull
  public final TextView catholic;

  @NonNull
  public final TextView christian;

  @NonNull
  public final TextView divorced;

  @NonNull
  public final TextView fat;

  @NonNull
  public final TextView goodShape;

  @NonNull
  public final TextView greatShape;

  @NonNull
  public final TextView heavy;

  @NonNull
  public final TextView height;

  @NonNull
  public final TextView interests;

  /**
   * Only job and school are typed as MaterialEditText; every other child field is a plain
   * TextView.
   */
  @NonNull
  public final MaterialEditText job;

  @NonNull
  public final TextView moderately;

  @NonNull
  public final TextView never;

  @NonNull
  public final TextView nonSmoking;

  @NonNull
  public final TextView normal;

  @NonNull
  public final TextView nothing;

  @NonNull
  public final TextView personalities;

  @NonNull
  public final MaterialEditText school;

  @NonNull
  public final TextView single;

  @NonNull
  public final TextView slim;

  @NonNull
  public final TextView smoking;

  @NonNull
  public final TextView thin;

  public SettingsProfileEditContentBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView address,
      @NonNull TextView appearances, @NonNull TextView buddhism, @NonNull TextView catholic,
      @NonNull TextView christian, @NonNull TextView divorced, @NonNull TextView fat,
      @NonNull TextView goodShape, @NonNull TextView greatShape, @NonNull TextView heavy,
      @NonNull TextView height, @NonNull TextView interests, @NonNull MaterialEditText job,
      @NonNull TextView moderately, @NonNull TextView never, @NonNull TextView nonSmoking,
      @NonNull TextView normal, @NonNull TextView nothing, @NonNull TextView personalities,
      @NonNull MaterialEditText school, @NonNull TextView single, @NonNull TextView slim,
      @NonNull TextView smoking, @NonNull TextView thin) {
    this.rootView = rootView;
    this.address = address;
    this.appearances = appearances;
    this.buddhism = buddhism;
    this.catholic = catholic;
    this.christian = christian;
    this.divorced = divorced;
    this.fat = fat;
    this.goodShape = goodShape;
    this.greatShape = greatShape;
    this.heavy = heavy;
    this.height = height;
    this.interests = interests;
    this.job = job;
    this.moderately = moderately;
    this.never = never;
    this.nonSmoking = nonSmoking;
    this.normal = normal;
    this.nothing = nothing;
    this.personalities = personalities;
    this.school = school;
    this.single = single;
    this.slim = slim;
    this.smoking = smoking;
    this.thin = thin;
  }

  /**
   * Returns the LinearLayoutCompat root, narrowing the View return type of ViewBinding.getRoot so
   * callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a parent and
   * stays detached until the caller adds it.
   */
  @NonNull
  public static SettingsProfileEditContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsProfileEditContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for it, but attachment stays off;
    // passing true would make inflate return the parent instead of the layout root that bind
    // needs.
    View root = inflater.inflate(R.layout.settings_profile_edit_content, parent, false);
    // attachToParent true requires a non-null parent; the one-argument overload always passes
    // false, so its null parent is never dereferenced.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsProfileEditContentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; each step sets it before searching, so when a lookup
    // breaks out of the block it still names the view that was missing.
    int id;
    // Lookups run in this fixed order and the first failure wins: if both address and thin were
    // absent, address is the id reported.
    missingId: {
      id = R.id.address;
      // Searches the root's descendants, not the root itself, and returns null rather than
      // throwing when no view has this id; the result is cast to the variable's type.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.appearances;
      TextView appearances = ViewBindings.findChildViewById(rootView, id);
      if (appearances == null) {
        break missingId;
      }

      id = R.id.buddhism;
      TextView buddhism = ViewBindings.findChildViewById(rootView, id);
      if (buddhism == null) {
        break missingId;
      }

      id = R.id.catholic;
      TextView catholic = ViewBindings.findChildViewById(rootView, id);
      if (catholic == null) {
        break missingId;
      }

      id = R.id.christian;
      TextView christian = ViewBindings.findChildViewById(rootView, id);
      if (christian == null) {
        break missingId;
      }

      id = R.id.divorced;
      TextView divorced = ViewBindings.findChildViewById(rootView, id);
      if (divorced == null) {
        break missingId;
      }

      id = R.id.fat;
      TextView fat = ViewBindings.findChildViewById(rootView, id);
      if (fat == null) {
        break missingId;
      }

      id = R.id.good_shape;
      TextView goodShape = ViewBindings.findChildViewById(rootView, id);
      if (goodShape == null) {
        break missingId;
      }

      id = R.id.great_shape;
      TextView greatShape = ViewBindings.findChildViewById(rootView, id);
      if (greatShape == null) {
        break missingId;
      }

      id = R.id.heavy;
      TextView heavy = ViewBindings.findChildViewById(rootView, id);
      if (heavy == null) {
        break missingId;
      }

      id = R.id.height;
      TextView height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }

      id = R.id.interests;
      TextView interests = ViewBindings.findChildViewById(rootView, id);
      if (interests == null) {
        break missingId;
      }

      id = R.id.job;
      // A view with the job id that is not a MaterialEditText fails here with ClassCastException,
      // not with the missing-id exception.
      MaterialEditText job = ViewBindings.findChildViewById(rootView, id);
      if (job == null) {
        break missingId;
      }

      id = R.id.moderately;
      TextView moderately = ViewBindings.findChildViewById(rootView, id);
      if (moderately == null) {
        break missingId;
      }

      id = R.id.never;
      TextView never = ViewBindings.findChildViewById(rootView, id);
      if (never == null) {
        break missingId;
      }

      id = R.id.non_smoking;
      TextView nonSmoking = ViewBindings.findChildViewById(rootView, id);
      if (nonSmoking == null) {
        break missingId;
      }

      id = R.id.normal;
      TextView normal = ViewBindings.findChildViewById(rootView, id);
      if (normal == null) {
        break missingId;
      }

      id = R.id.nothing;
      TextView nothing = ViewBindings.findChildViewById(rootView, id);
      if (nothing == null) {
        break missingId;
      }

      id = R.id.personalities;
      TextView personalities = ViewBindings.findChildViewById(rootView, id);
      if (personalities == null) {
        break missingId;
      }

      id = R.id.school;
      MaterialEditText school = ViewBindings.findChildViewById(rootView, id);
      if (school == null) {
        break missingId;
      }

      id = R.id.single;
      TextView single = ViewBindings.findChildViewById(rootView, id);
      if (single == null) {
        break missingId;
      }

      id = R.id.slim;
      TextView slim = ViewBindings.findChildViewById(rootView, id);
      if (slim == null) {
        break missingId;
      }

      id = R.id.smoking;
      TextView smoking = ViewBindings.findChildViewById(rootView, id);
      if (smoking == null) {
        break missingId;
      }

      id = R.id.thin;
      TextView thin = ViewBindings.findChildViewById(rootView, id);
      if (thin == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded; the cast makes a root of any other type fail
      // with ClassCastException, not with the missing-id message.
      return new SettingsProfileEditContentBinding((LinearLayoutCompat) rootView, address,
          appearances, buddhism, catholic, christian, divorced, fat, goodShape, greatShape, heavy,
          height, interests, job, moderately, never, nonSmoking, normal, nothing, personalities,
          school, single, slim, smoking, thin);
    }
    // getResourceName returns the full "package:type/entry" form, such as
    // "me.seldaza.android:id/address", so the message names the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name, and the exception is thrown
    // instead of returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
