/*
 * Connects a SettingsEmailUnit to its views. The constructor finds the send button, notice text,
 * reset link, email field and close button in source and assigns the unit's fields. It passes taps
 * to the unit's click handlers and every text change in the email field to onEmailChanged. It
 * keeps each view it gave a listener, plus the text watcher, so unbind can remove them; unbind
 * then nulls the unit's fields and may run only once.
 */
package me.seldaza.android.ui.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.seldaza.android.R;

public class SettingsEmailUnit_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  public SettingsEmailUnit target;

  public View sendView;

  public View resetView;

  public View emailView;

  /**
   * Kept so the same watcher instance can later be passed to removeTextChangedListener.
   */
  public TextWatcher emailWatcher;

  public View closeView;

  @UiThread
  public SettingsEmailUnit_ViewBinding(final SettingsEmailUnit target, View source) {
    this.target = target;

    View view;
    // A missing id throws here with the field and method names, so layout mismatches surface at
    // bind time.
    view = Utils.findRequiredView(source, R.id.send_button, "field 'sendButton' and method 'onSendButtonClick'");
    target.sendButton = view;
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendButtonClick();
      }
    });
    target.informationTextView = Utils.findRequiredViewAsType(source, R.id.information, "field 'informationTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reset_button, "field 'resetButton' and method 'onResetButtonClick'");
    target.resetButton = Utils.castView(view, R.id.reset_button, "field 'resetButton'", TextView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.email, "field 'emailEditText' and method 'onEmailChanged'");
    target.emailEditText = Utils.castView(view, R.id.email, "field 'emailEditText'", EditText.class);
    emailView = view;
    emailWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Only onTextChanged forwards to the unit; castParam casts the CharSequence to Editable,
        // which an EditText supplies, and throws with both method names if it is not one.
        target.onEmailChanged(Utils.castParam(text, "onTextChanged", 0, "onEmailChanged", 0, Editable.class));
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(emailWatcher);
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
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
    SettingsEmailUnit target = this.target;
    // A second unbind throws here instead of touching already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendButton = null;
    target.informationTextView = null;
    target.resetButton = null;
    target.emailEditText = null;

    sendView.setOnClickListener(null);
    sendView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    ((TextView) emailView).removeTextChangedListener(emailWatcher);
    // Removing the watcher first stops later text edits from calling into the unbound unit.
    emailWatcher = null;
    emailView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
