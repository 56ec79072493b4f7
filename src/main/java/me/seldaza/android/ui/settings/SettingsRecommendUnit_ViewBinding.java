/*
 * Connects a SettingsRecommendUnit to its layout: the constructor fills eight view fields on the
 * unit, adds a TextWatcher to the code field that forwards each change to onCodeChanged, and
 * routes confirm and close clicks to onConfirmClick and onCloseClick. The copy view is only
 * stored; the unit sets its click listener itself. unbind, allowed once, clears the fields and
 * removes the watcher and the listeners.
 */
package me.seldaza.android.ui.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.seldaza.android.R;

public class SettingsRecommendUnit_ViewBinding implements Unbinder {
  public SettingsRecommendUnit target;

  /**
   * The code field, kept under its plain View type so unbind can remove the watcher after
   * target.codeView has been cleared.
   */
  public View codeEditView;

  /**
   * Held so that unbind removes the very same watcher instance that was added.
   */
  public TextWatcher codeTextWatcher;

  public View confirmView;

  public View closeView;

  @UiThread
  public SettingsRecommendUnit_ViewBinding(final SettingsRecommendUnit target, View source) {
    this.target = target;

    View view;
    target.titleView1 = Utils.findRequiredView(source, R.id.title_1, "field 'titleView1'");
    target.titleView2 = Utils.findRequiredView(source, R.id.title_2, "field 'titleView2'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", NestedScrollView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextView.class);
    target.myCodeView = Utils.findRequiredViewAsType(source, R.id.my_code, "field 'myCodeView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.code, "field 'codeView' and method 'onCodeChanged'");
    // One lookup serves both the field and the watcher; castView throws if the view is not an
    // EditText.
    target.codeView = Utils.castView(view, R.id.code, "field 'codeView'", EditText.class);
    codeEditView = view;
    codeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards; castParam checks that the text is an Editable before
        // passing it on, and throws otherwise.
        target.onCodeChanged(Utils.castParam(p0, "onTextChanged", 0, "onCodeChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(codeTextWatcher);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'onConfirmClick'");
    // Confirm is both a unit field, used for enabling it, and a click target, so it is stored
    // twice.
    target.confirmButton = view;
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    // No listener is set here; showMyCode in the unit sets one once a code has loaded.
    target.myCodeCopyView = Utils.findRequiredView(source, R.id.copy, "field 'myCodeCopyView'");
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
    SettingsRecommendUnit target = this.target;
    // target is null only after an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView1 = null;
    target.titleView2 = null;
    target.scrollView = null;
    target.descriptionView = null;
    target.myCodeView = null;
    target.codeView = null;
    target.confirmButton = null;
    target.myCodeCopyView = null;

    ((TextView) codeEditView).removeTextChangedListener(codeTextWatcher);
    codeTextWatcher = null;
    codeEditView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
