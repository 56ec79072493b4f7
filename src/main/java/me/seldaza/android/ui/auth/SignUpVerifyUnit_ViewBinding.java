/*
 * Connects SignUpVerifyUnit's email, domain, code and contact fields to views under a layout root,
 * and routes clicks on code, contact and close to its handlers. The constructor does the lookups
 * and installs the listeners. unbind nulls the fields and detaches the listeners, and it throws if
 * called a second time.
 */
package me.seldaza.android.ui.auth;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.seldaza.android.R;

public class SignUpVerifyUnit_ViewBinding implements Unbinder {
  public SignUpVerifyUnit target;

  /**
   * The clickable views are kept so unbind can remove their listeners even though close has no
   * field on the target.
   */
  public View viewCode;

  public View viewClose;

  public View viewContact;

  @UiThread
  public SignUpVerifyUnit_ViewBinding(final SignUpVerifyUnit target, View source) {
    this.target = target;

    View view;
    target.emailView = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailView'", TextView.class);
    target.domainView = Utils.findRequiredViewAsType(source, R.id.domain, "field 'domainView'", TextView.class);
    // Code and contact are looked up once as untyped views for the listener, then castView checks
    // that they are TextViews for the field.
    view = Utils.findRequiredView(source, R.id.code, "field 'codeView' and method 'onCodeClick'");
    target.codeView = Utils.castView(view, R.id.code, "field 'codeView'", TextView.class);
    viewCode = view;
    // The debouncing listener drops rapid repeated taps, so one tap starts one code-entry
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact, "field 'contactView' and method 'onContactClick'");
    target.contactView = Utils.castView(view, R.id.contact, "field 'contactView'", TextView.class);
    viewContact = view;
    // Debouncing also keeps a double tap from opening two mail choosers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactClick();
      }
    });
    // Close is only a click target, with no field on the unit.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpVerifyUnit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind fail the check above.
    this.target = null;

    target.emailView = null;
    target.domainView = null;
    target.codeView = null;
    target.contactView = null;

    // Detaching the listeners keeps the views from calling into the unit after unbinding.
    viewCode.setOnClickListener(null);
    viewCode = null;
    viewContact.setOnClickListener(null);
    viewContact = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
