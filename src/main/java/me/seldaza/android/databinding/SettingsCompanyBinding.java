/*
 * Binds the settings_company layout, whose FrameLayout root holds a toolbar with close, title,
 * search and confirm views, a fast-scroll RecyclerView, and an included search layout. The
 * included layout is wrapped in its own SignUpSearchCompanyBinding. Control runs from inflate to
 * bind, which looks up each child by id in a fixed order and delegates the included layout to that
 * binding's bind. A missing id stops the sequence and produces a NullPointerException naming it.
 */
package me.seldaza.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import me.seldaza.android.R;

public final class SettingsCompanyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView confirm;

  /**
   * The same object as rootView, assigned by bind from the root rather than found by id.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FastScrollRecyclerView recycler;

  @NonNull
  public final ImageView search;

  /**
   * A nested binding for the included search layout, not a plain view. Its own fields are reached
   * through this object.
   */
  @NonNull
  public final SignUpSearchCompanyBinding searchCompany;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayoutCompat toolbar;

  public SettingsCompanyBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull TextView confirm, @NonNull FrameLayout container,
      @NonNull FastScrollRecyclerView recycler, @NonNull ImageView search,
      @NonNull SignUpSearchCompanyBinding searchCompany, @NonNull TextView title,
      @NonNull LinearLayoutCompat toolbar) {
    this.rootView = rootView;
    this.close = close;
    this.confirm = confirm;
    this.container = container;
    this.recycler = recycler;
    this.search = search;
    this.searchCompany = searchCompany;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams. Attachment happens afterwards, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.settings_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first missing id in this order: close, confirm, recycler, search, search_company,
   * title, toolbar. A root that is not a FrameLayout throws a ClassCastException at the container
   * cast.
   */
  @NonNull
  public static SettingsCompanyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      FrameLayout container = (FrameLayout) rootView;

      id = R.id.recycler;
      FastScrollRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_company;
      // Looked up as a plain View because the included layout is handed on whole to its own
      // binding rather than used directly.
      View searchCompany = ViewBindings.findChildViewById(rootView, id);
      if (searchCompany == null) {
        break missingId;
      }
      // Binding the included layout here means its own required children are checked inside
      // SignUpSearchCompanyBinding.bind before title and toolbar are even looked up.
      SignUpSearchCompanyBinding binding_searchCompany = SignUpSearchCompanyBinding.bind(searchCompany);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayoutCompat toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // binding_searchCompany is stored in place of the raw included view, so the raw view is
      // reachable only through that nested binding.
      return new SettingsCompanyBinding((FrameLayout) rootView, close, confirm, container, recycler,
          search, binding_searchCompany, title, toolbar);
    }
    // Reached only when a lookup in this method found nothing. The resource name of that id is put
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
