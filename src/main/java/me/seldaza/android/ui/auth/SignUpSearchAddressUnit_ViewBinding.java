/*
 * Connects SignUpSearchAddressUnit to its layout. The constructor fills the placeholder and
 * recycler fields, sends close taps to onCloseClick through a debouncing listener, and adds a
 * TextWatcher that forwards each change in the search field to onSearchChanged. The close view,
 * search view and watcher are kept in fields so unbind can detach exactly what was attached; a
 * second unbind throws.
 */
package me.seldaza.android.ui.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.seldaza.android.R;

public class SignUpSearchAddressUnit_ViewBinding implements Unbinder {
  public SignUpSearchAddressUnit target;

  public View closeView;

  public View searchView;

  /**
   * The same instance must be passed to removeTextChangedListener, so it is kept here.
   */
  public TextWatcher textWatcher;

  @UiThread
  public SignUpSearchAddressUnit_ViewBinding(final SignUpSearchAddressUnit target, View source) {
    this.target = target;

    View view;
    target.placeholderView = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholderView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    // The search view is later cast to TextView, so the layout must give R.id.search a TextView or
    // subclass.
    view = Utils.findRequiredView(source, R.id.search, "method 'onSearchChanged'");
    searchView = view;
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // castParam turns the CharSequence into the Editable that onSearchChanged expects and
        // fails if the text passed is not an Editable.
        target.onSearchChanged(Utils.castParam(p0, "onTextChanged", 0, "onSearchChanged", 0, Editable.class));
      }

      // Only onTextChanged is forwarded; the other two callbacks do nothing.
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpSearchAddressUnit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeholderView = null;
    target.recyclerView = null;

    closeView.setOnClickListener(null);
    closeView = null;
    ((TextView) searchView).removeTextChangedListener(textWatcher);
    textWatcher = null;
    searchView = null;
  }
}
