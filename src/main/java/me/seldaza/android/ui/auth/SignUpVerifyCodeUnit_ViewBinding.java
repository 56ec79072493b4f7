/*
 * Connects SignUpVerifyCodeUnit's view fields to views under a layout root by ID, and routes
 * clicks on the confirm and close views to its handlers. The constructor fills the fields and
 * installs the listeners. unbind reverses this and can be called only once.
 */
package me.seldaza.android.ui.auth;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.seldaza.android.R;
import me.seldaza.android.ui.widget.VerifyEditText;

public class SignUpVerifyCodeUnit_ViewBinding implements Unbinder {
  /**
   * This holds the bound unit and is set to null by unbind, which is how a second unbind is
   * detected.
   */
  public SignUpVerifyCodeUnit target;

  public View viewConfirm;

  public View viewClose;

  @UiThread
  public SignUpVerifyCodeUnit_ViewBinding(final SignUpVerifyCodeUnit target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is absent or the view has another type; the
    // description string names the field in that error.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextView.class);
    target.verifyEditView = Utils.findRequiredViewAsType(source, R.id.verify_edit, "field 'verifyEditView'", VerifyEditText.class);
    // The confirm view serves both as a field and as a click target, so one lookup covers both. It
    // is kept in viewConfirm so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'onConfirmClick'");
    target.confirmButton = view;
    viewConfirm = view;
    // The debouncing listener drops rapid repeated clicks, which keeps a double tap from sending
    // two confirmations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick();
      }
    });
    // Close has no field, only a click handler.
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
    SignUpVerifyCodeUnit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields so that any later unbind call fails the check above.
    this.target = null;

    target.scrollView = null;
    target.descriptionView = null;
    target.verifyEditView = null;
    target.confirmButton = null;

    // Removing the listeners stops the views from calling into or holding the unit.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
