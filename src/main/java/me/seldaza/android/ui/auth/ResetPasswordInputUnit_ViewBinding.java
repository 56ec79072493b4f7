/*
 * Connects a ResetPasswordInputUnit to its inflated views. It looks up the email field and confirm
 * button by id, stores them in the unit's fields, and forwards text changes to onEmailChanged and
 * clicks to onConfirmClick. The views and watcher are also kept here so that unbind can detach the
 * same listener instances and clear the unit's fields. Construction belongs on the UI thread, and
 * unbind may run only once.
 */
package me.seldaza.android.ui.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import me.seldaza.android.R;

public class ResetPasswordInputUnit_ViewBinding implements Unbinder {
  public ResetPasswordInputUnit target;

  public View viewEmail;

  public View viewConfirm;

  public TextWatcher viewEmailTextWatcher;

  @UiThread
  public ResetPasswordInputUnit_ViewBinding(final ResetPasswordInputUnit target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.email, "field 'emailView' and method 'onEmailChanged'");
    target.emailView = Utils.castView(view, R.id.email, "field 'emailView'", MaterialEditText.class);
    viewEmail = view;
    // Only onTextChanged forwards anything; the text is cast to Editable because onEmailChanged
    // takes an Editable.
    viewEmailTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onEmailChanged(
          Utils.castParam(p0, "onTextChanged", 0, "onEmailChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEmailTextWatcher);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'onConfirmClick'");
    target.confirmButton = view;
    viewConfirm = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start two reset
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordInputUnit target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailView = null;
    target.confirmButton = null;

    ((TextView) viewEmail).removeTextChangedListener(viewEmailTextWatcher);
    // The watcher is removed before being nulled, because removal needs the exact instance that
    // was added.
    viewEmailTextWatcher = null;
    viewEmail = null;
    // Clearing the click listener stops later taps from reaching the detached unit.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
