/*
 * Wires a SettingsCompanyUnit to its layout. The constructor finds the title, list, search panel,
 * search field and confirm views in source and stores them in the unit's fields. It also attaches
 * click listeners that pass taps on confirm, close, search and close-search to the unit's handler
 * methods. The four View fields keep the clicked views so unbind can detach their listeners later.
 * unbind may run only once; it nulls the unit's fields and every listener this class set.
 */
package me.seldaza.android.ui.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.seldaza.android.R;

public class SettingsCompanyUnit_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a second call.
   */
  public SettingsCompanyUnit target;

  public View confirmView;

  public View closeView;

  public View searchButton;

  public View closeSearchView;

  @UiThread
  public SettingsCompanyUnit_ViewBinding(final SettingsCompanyUnit target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws, naming the field, when the id is absent from source, so a
    // layout missing any of these views fails here at bind time.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.searchView = Utils.findRequiredView(source, R.id.search_company, "field 'searchView'");
    target.searchEditView = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEditView'", EditText.class);
    // The confirm view is both stored and clicked, so it is looked up once and then cast to
    // TextView for the unit's field.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'onConfirmClick'");
    target.confirmButton = Utils.castView(view, R.id.confirm, "field 'confirmButton'", TextView.class);
    confirmView = view;
    // DebouncingOnClickListener ignores further taps until it is re-enabled on the main thread, so
    // a rapid double tap reaches onConfirmClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'onSearchClick'");
    searchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_search, "method 'onCloseSearchClick'");
    closeSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsCompanyUnit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.searchView = null;
    target.searchEditView = null;
    target.confirmButton = null;

    // Each listener is cleared before its reference is dropped, so the views stop holding handlers
    // that point at the unit.
    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    searchButton.setOnClickListener(null);
    searchButton = null;
    closeSearchView.setOnClickListener(null);
    closeSearchView = null;
  }
}
