/*
 * Connects SignUpAskCompanyUnit to its layout. It looks up each required view by id, stores the
 * views in the unit's fields, and routes clicks on confirm and close and text changes in the name
 * and email fields to the unit's handler methods. The views that get listeners, and the watchers,
 * are kept in fields so unbind can remove exactly those listeners. unbind nulls the unit's fields
 * and these references, and a second call throws IllegalStateException.
 */
package me.seldaza.android.ui.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.seldaza.android.R;

public class SignUpAskCompanyUnit_ViewBinding implements Unbinder {
  public SignUpAskCompanyUnit target;

  /**
   * Each view is kept together with the watcher added to it, so unbind can remove that same
   * watcher.
   */
  public View emailView;

  public TextWatcher emailWatcher;

  public View nameView;

  public TextWatcher nameWatcher;

  public View confirmView;

  public View closeView;

  /**
   * A missing view, or one of the wrong type, makes these lookups throw IllegalStateException
   * naming the field or method.
   */
  @UiThread
  public SignUpAskCompanyUnit_ViewBinding(final SignUpAskCompanyUnit target, View source) {
    this.target = target;

    View view;
    target.titleView1 = Utils.findRequiredViewAsType(source, R.id.title_1, "field 'titleView1'", TextView.class);
    target.titleView2 = Utils.findRequiredViewAsType(source, R.id.title_2, "field 'titleView2'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'onConfirmClick'");
    target.confirmButton = view;
    confirmView = view;
    // DebouncingOnClickListener ignores clicks that come right after one it has just passed on,
    // limiting repeated calls to onConfirmClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.name, "field 'nameEditView' and method 'onNameChanged'");
    target.nameEditView = Utils.castView(view, R.id.name, "field 'nameEditView'", TextView.class);
    nameView = view;
    // Only onTextChanged is forwarded; the other two callbacks stay empty.
    nameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // castParam casts the CharSequence to the Editable that onNameChanged expects, and throws
        // if it is another type.
        target.onNameChanged(Utils.castParam(p0, "onTextChanged", 0, "onNameChanged", 0, android.text.Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(nameWatcher);
    view = Utils.findRequiredView(source, R.id.email, "field 'emailEditView' and method 'onEmailChanged'");
    target.emailEditView = Utils.castView(view, R.id.email, "field 'emailEditView'", TextView.class);
    emailView = view;
    emailWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onEmailChanged(Utils.castParam(p0, "onTextChanged", 0, "onEmailChanged", 0, android.text.Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(emailWatcher);
    // The close view gets only a click listener; no field of the unit holds it.
    view = Utils.findRequiredView(source, R.id.close, "method 'onBack'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpAskCompanyUnit target = this.target;
    // Guards against a second unbind, because target is nulled right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView1 = null;
    target.titleView2 = null;
    target.scrollView = null;
    target.confirmButton = null;
    target.nameEditView = null;
    target.emailEditView = null;

    // Listeners are removed through the views kept by the constructor, since the unit's own fields
    // were nulled just above.
    confirmView.setOnClickListener(null);
    confirmView = null;
    ((TextView) nameView).removeTextChangedListener(nameWatcher);
    nameWatcher = null;
    nameView = null;
    ((TextView) emailView).removeTextChangedListener(emailWatcher);
    emailWatcher = null;
    emailView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
