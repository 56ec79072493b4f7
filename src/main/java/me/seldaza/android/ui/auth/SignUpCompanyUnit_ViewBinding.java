/*
 * Connects a SignUpCompanyUnit to its inflated layout. The constructor looks up the report button,
 * recycler, search panel and search field, stores them in the unit's fields, and sets click
 * listeners that call the unit's report, close, search and close-search handlers. Each lookup
 * throws if the id is missing. unbind may run once; it nulls the unit's fields and removes every
 * listener it set.
 */
package me.seldaza.android.ui.auth;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.seldaza.android.R;

public class SignUpCompanyUnit_ViewBinding implements Unbinder {
  public SignUpCompanyUnit target;

  /**
   * Kept so unbind can remove the listeners; close, search and close_search are held only for
   * this, as the unit has no fields for them.
   */
  public View viewReportCompany;

  public View viewClose;

  public View viewSearch;

  public View viewCloseSearch;

  @UiThread
  public SignUpCompanyUnit_ViewBinding(final SignUpCompanyUnit target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.report_company, "field 'reportCompanyView' and method 'onRequestCompanyClick'");
    target.reportCompanyView = view;
    viewReportCompany = view;
    // ButterKnife's debouncing listener ignores a tap that follows an accepted one too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestCompanyClick();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.searchView = Utils.findRequiredView(source, R.id.search_company, "field 'searchView'");
    target.searchEditView = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEditView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'onSearchClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_search, "method 'onCloseSearchClick'");
    viewCloseSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpCompanyUnit target = this.target;
    // A second unbind throws instead of running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportCompanyView = null;
    target.recyclerView = null;
    target.searchView = null;
    target.searchEditView = null;

    // Clearing the listeners drops the views' references to the unit captured by the anonymous
    // listeners.
    viewReportCompany.setOnClickListener(null);
    viewReportCompany = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewCloseSearch.setOnClickListener(null);
    viewCloseSearch = null;
  }
}
