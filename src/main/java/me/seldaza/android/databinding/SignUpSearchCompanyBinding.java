/*
 * Binding for the company search bar: a LinearLayoutCompat root holding a close icon and the
 * search EditText. inflate produces the view, and bind checks both children. It either returns a
 * binding with non-null fields or throws with the missing view's resource name.
 */
package me.seldaza.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.seldaza.android.R;

/**
 * Binding for the sign_up_search_company layout, the search bar included as search_company in
 * settings_company and sign_up_company2.
 */
public final class SignUpSearchCompanyBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView closeSearch;

  @NonNull
  public final EditText searchEdit;

  public SignUpSearchCompanyBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView closeSearch, @NonNull EditText searchEdit) {
    this.rootView = rootView;
    this.closeSearch = closeSearch;
    this.searchEdit = searchEdit;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Leaves the root unparented, so a caller must add getRoot() to a container itself.
   */
  @NonNull
  public static SignUpSearchCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpSearchCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root; the parent only lends layout
    // params.
    View root = inflater.inflate(R.layout.sign_up_search_company, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpSearchCompanyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Breaking out of this labeled block skips the return, so control reaches the throw with id
    // still holding the failed lookup.
    missingId: {
      id = R.id.close_search;
      ImageView closeSearch = ViewBindings.findChildViewById(rootView, id);
      if (closeSearch == null) {
        break missingId;
      }

      // Reached only when closeSearch was found; if both views are missing, close_search is the ID
      // reported.
      id = R.id.search_edit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a LinearLayoutCompat fails with
      // ClassCastException only after both children are found.
      return new SignUpSearchCompanyBinding((LinearLayoutCompat) rootView, closeSearch,
          searchEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
