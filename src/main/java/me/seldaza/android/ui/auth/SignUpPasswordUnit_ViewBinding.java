/*
 * Connects a SignUpPasswordUnit to its layout. The constructor looks up the scroll view, both
 * password fields and the confirm and close views under source, stores them in the unit's fields
 * and wires their events. Text watchers forward each change in the password fields to
 * onPasswordChanged1 or onPasswordChanged2, and debounced click listeners call onConfirmClick and
 * onCloseClick. The unit's view fields stay null until this constructor runs, and unbind sets them
 * back to null; unbind may run only once.
 */
package me.seldaza.android.ui.auth;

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

public class SignUpPasswordUnit_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  public SignUpPasswordUnit target;

  /**
   * The views and watchers are kept here so unbind can remove the same listeners that were added.
   */
  public View password2View;

  public TextWatcher password2Watcher;

  public View confirmView;

  public View closeView;

  public View password1View;

  public TextWatcher password1Watcher;

  @UiThread
  public SignUpPasswordUnit_ViewBinding(final SignUpPasswordUnit target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw when the id is missing or the view has the wrong type,
    // naming the field or method in the message.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.password1, "field 'passwordView1' and method 'onPasswordChanged1'");
    target.passwordView1 = Utils.castView(view, R.id.password1, "field 'passwordView1'", MaterialEditText.class);
    password1View = view;
    password1Watcher = new TextWatcher() {
      // Only onTextChanged forwards the change. The text is cast to Editable, and castParam throws
      // if it is some other kind of CharSequence.
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPasswordChanged1(Utils.castParam(p0, "onTextChanged", 0, "onPasswordChanged1", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(password1Watcher);
    view = Utils.findRequiredView(source, R.id.password2, "field 'passwordView2' and method 'onPasswordChanged2'");
    target.passwordView2 = Utils.castView(view, R.id.password2, "field 'passwordView2'", MaterialEditText.class);
    password2View = view;
    password2Watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPasswordChanged2(Utils.castParam(p0, "onTextChanged", 0, "onPasswordChanged2", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(password2Watcher);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'onConfirmClick'");
    target.confirmButton = view;
    confirmView = view;
    // Butter Knife's debouncing listener drops clicks that arrive before its posted re-enable runs
    // on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    // The close view is not stored on the unit; it is kept here only so unbind can clear its
    // listener.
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
    SignUpPasswordUnit target = this.target;
    // A second unbind throws instead of working on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the unit's references so it holds no views after unbind.
    target.scrollView = null;
    target.passwordView1 = null;
    target.passwordView2 = null;
    target.confirmButton = null;

    ((TextView) password2View).removeTextChangedListener(password2Watcher);
    password2Watcher = null;
    password2View = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    ((TextView) password1View).removeTextChangedListener(password1Watcher);
    password1Watcher = null;
    password1View = null;
  }
}
