/*
 * Connects a SettingsPasswordUnit to its layout. The constructor finds the scroll view, both
 * password boxes and the confirm button and stores them on the unit. It routes each box's text
 * changes to that box's own handler, and confirm and close clicks to the unit. Each box's watcher
 * is kept here with its view, so unbind can remove exactly those two. unbind may run once: it
 * nulls the unit's view fields, detaches both watchers and both click listeners, and drops its own
 * references.
 */
package me.seldaza.android.ui.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import me.seldaza.android.R;

public class SettingsPasswordUnit_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  public SettingsPasswordUnit target;

  /**
   * Each view is paired with the watcher added to it, so removal targets the same instance.
   */
  public View password1View;
  public TextWatcher password1Watcher;
  public View password2View;
  public TextWatcher password2Watcher;
  public View confirmView;
  public View closeView;

  @UiThread
  public SettingsPasswordUnit_ViewBinding(final SettingsPasswordUnit target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
    // Found as a plain View, then cast to MaterialEditText for the unit's field; castView fails at
    // bind time if the type is wrong.
    view = Utils.findRequiredView(source, R.id.password1, "field 'passwordView1' and method 'onPasswordChanged1'");
    target.passwordView1 = Utils.castView(view, R.id.password1, "field 'passwordView1'", MaterialEditText.class);
    password1View = view;
    password1Watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged is forwarded, so the first box's relay gets every edit as it happens.
        target.onPasswordChanged1(Utils.castParam(p0, "onTextChanged", 0, "onPasswordChanged1", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(password1Watcher);
    view = Utils.findRequiredView(source, R.id.password2, "field 'passwordView2' and method 'onPasswordChanged2'");
    target.passwordView2 = Utils.castView(view, R.id.password2, "field 'passwordView2'", MaterialEditText.class);
    password2View = view;
    password2Watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Goes to onPasswordChanged2, which keeps the two boxes' relays separate.
        target.onPasswordChanged2(Utils.castParam(p0, "onTextChanged", 0, "onPasswordChanged2", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(password2Watcher);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'onConfirmClick'");
    target.confirmButton = view;
    confirmView = view;
    // Debounced, so a double tap does not call onConfirmClick twice and start a second update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    // The close view is held only here so that its listener can be cleared; the unit has no field
    // for it.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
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
    SettingsPasswordUnit target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.passwordView1 = null;
    target.passwordView2 = null;
    target.confirmButton = null;

    ((TextView) password1View).removeTextChangedListener(password1Watcher);
    password1Watcher = null;
    password1View = null;
    ((TextView) password2View).removeTextChangedListener(password2Watcher);
    password2Watcher = null;
    password2View = null;
    // Clearing the click listeners drops the anonymous classes that reference the unit.
    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
