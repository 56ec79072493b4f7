/*
 * Connects a SignUpEmailUnit to its layout. It looks up the bottom sheet, titles, scroll view,
 * e-mail field, domain label, indicator and confirm button, stores them in the unit's fields, and
 * wires the text and click callbacks. Every lookup throws if the id is missing or the view has the
 * wrong type. unbind may run once; it nulls the fields and removes each watcher and listener it
 * added.
 */
package me.seldaza.android.ui.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.seldaza.android.R;
import me.seldaza.android.ui.widget.bottomsheet.BottomSheetLayout;

public class SignUpEmailUnit_ViewBinding implements Unbinder {
  public SignUpEmailUnit target;

  /**
   * The e-mail view and its watcher are kept so that unbind can remove that exact watcher.
   */
  public View viewEmail;

  public TextWatcher viewEmailTextWatcher;

  public View viewDomain;

  public View viewConfirm;

  public View viewClose;

  @UiThread
  public SignUpEmailUnit_ViewBinding(final SignUpEmailUnit target, View source) {
    this.target = target;

    View view;
    target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheetLayout'", BottomSheetLayout.class);
    target.titleView1 = Utils.findRequiredViewAsType(source, R.id.title_1, "field 'titleView1'", TextView.class);
    target.titleView2 = Utils.findRequiredViewAsType(source, R.id.title_2, "field 'titleView2'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.email, "field 'emailView' and method 'onEmailChanged'");
    target.emailView = Utils.castView(view, R.id.email, "field 'emailView'", EditText.class);
    viewEmail = view;
    // Only onTextChanged is used: every edit calls onEmailChanged with the field's text cast to
    // Editable, which an EditText supplies. The before and after callbacks are left empty.
    viewEmailTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onEmailChanged(Utils.castParam(p0, "onTextChanged", 0, "onEmailChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEmailTextWatcher);
    view = Utils.findRequiredView(source, R.id.domain, "field 'domainView' and method 'onDomainClick'");
    target.domainView = Utils.castView(view, R.id.domain, "field 'domainView'", TextView.class);
    viewDomain = view;
    // The debouncing listener ignores a tap that follows an accepted one too closely, here and on
    // confirm and close.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDomainClick();
      }
    });
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicatorView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'onConfirmClick'");
    target.confirmButton = view;
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpEmailUnit target = this.target;
    // Guards against a second unbind, which would otherwise run on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomSheetLayout = null;
    target.titleView1 = null;
    target.titleView2 = null;
    target.scrollView = null;
    target.emailView = null;
    target.domainView = null;
    target.indicatorView = null;
    target.confirmButton = null;

    ((TextView) viewEmail).removeTextChangedListener(viewEmailTextWatcher);
    // The watcher has just been removed from the field, so edits after unbind no longer call
    // onEmailChanged.
    viewEmailTextWatcher = null;
    viewEmail = null;
    viewDomain.setOnClickListener(null);
    viewDomain = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
