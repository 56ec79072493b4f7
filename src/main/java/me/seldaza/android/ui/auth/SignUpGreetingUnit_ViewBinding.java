/*
 * Connects SignUpGreetingUnit to a layout. The constructor looks up each required view by id,
 * stores it in the unit's fields, and attaches a text watcher and click listeners that call
 * onGreetingChanged, onConfirmClick and onCloseClick. unbind undoes this: it clears the unit's
 * view fields and detaches the listeners, and calling it a second time throws.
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

public class SignUpGreetingUnit_ViewBinding implements Unbinder {

  public SignUpGreetingUnit target;

  /**
   * The binding keeps its own references to the views that carry listeners, so unbind can still
   * detach them after the unit's fields are nulled.
   */
  public View greetingView;
  public TextWatcher textWatcher;
  public View confirmView;
  public View closeView;

  @UiThread
  public SignUpGreetingUnit_ViewBinding(final SignUpGreetingUnit target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description names the field in that
    // error.
    target.titleView1 = Utils.findRequiredView(source, R.id.title_1, "field 'titleView1'");
    target.titleView2 = Utils.findRequiredView(source, R.id.title_2, "field 'titleView2'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll,
        "field 'scrollView'", NestedScrollView.class);
    target.cardView = Utils.findRequiredView(source, R.id.card,
        "field 'cardView'");
    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo,
        "field 'logoView'", ImageView.class);
    target.placeholderView = Utils.findRequiredViewAsType(source, R.id.placeholder,
        "field 'placeholderView'", TextView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo,
        "field 'photoView'", ImageView.class);
    target.jobView = Utils.findRequiredViewAsType(source, R.id.job,
        "field 'jobView'", TextView.class);

    view = Utils.findRequiredView(source, R.id.greeting,
        "field 'greetingView' and method 'onGreetingChanged'");
    // castView checks that the view really is an EditText before assigning it.
    target.greetingView = Utils.castView(view, R.id.greeting, "field 'greetingView'", EditText.class);
    greetingView = view;
    // Only onTextChanged forwards; castParam casts the CharSequence to Editable, which the unit's
    // handler requires.
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onGreetingChanged(Utils.castParam(p0, "onTextChanged", 0, "onGreetingChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);

    view = Utils.findRequiredView(source, R.id.confirm,
        "field 'confirmButton' and method 'onConfirmClick'");
    target.confirmButton = view;
    confirmView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not start two updates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });

    // The close view has no field in the unit; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.close,
        "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SignUpGreetingUnit target = this.target;
    // The null target marks a finished unbind, which makes a second call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView1 = null;
    target.titleView2 = null;
    target.scrollView = null;
    target.cardView = null;
    target.logoView = null;
    target.placeholderView = null;
    target.photoView = null;
    target.jobView = null;
    target.greetingView = null;
    target.confirmButton = null;

    ((TextView) greetingView).removeTextChangedListener(textWatcher);
    // The watcher is removed using the same instance that was added, which is why it was kept in a
    // field.
    textWatcher = null;
    greetingView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
