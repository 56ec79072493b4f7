/*
 * Connects a SettingsGreetingUnit to the views inside a given root view. The constructor looks up
 * each required view by id and stores it in the unit's fields. It also wires the greeting text box
 * and the confirm and close buttons to the unit's handlers. The listeners and the views they sit
 * on are kept in this object's own fields so that unbind can detach them later. unbind may run
 * once: it clears the unit's view fields, removes the text watcher and both click listeners, and
 * drops its own references.
 */
package me.seldaza.android.ui.settings;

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

public class SettingsGreetingUnit_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  public SettingsGreetingUnit target;

  /**
   * Kept next to the watcher so that unbind removes that exact listener from the same view.
   */
  public View greetingView;
  public TextWatcher greetingWatcher;
  public View confirmView;
  public View closeView;

  @UiThread
  public SettingsGreetingUnit_ViewBinding(final SettingsGreetingUnit target, View source) {
    this.target = target;

    View view;
    target.titleView1 = Utils.findRequiredView(source, R.id.title_1, "field 'titleView1'");
    target.titleView2 = Utils.findRequiredView(source, R.id.title_2, "field 'titleView2'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", NestedScrollView.class);
    target.cardView = Utils.findRequiredView(source, R.id.card, "field 'cardView'");
    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoView'", ImageView.class);
    target.placeholderView = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholderView'", TextView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photoView'", ImageView.class);
    target.jobView = Utils.findRequiredViewAsType(source, R.id.job, "field 'jobView'", TextView.class);
    // Looked up once as a plain View, so the same instance serves as the typed EditText field and
    // as the view that gets the text listener.
    view = Utils.findRequiredView(source, R.id.greeting, "field 'greetingView' and method 'onGreetingChanged'");
    target.greetingView = Utils.castView(view, R.id.greeting, "field 'greetingView'", EditText.class);
    greetingView = view;
    greetingWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards to the unit, so the unit sees each edit as it happens; the
        // text goes through castParam as an Editable.
        target.onGreetingChanged(Utils.castParam(p0, "onTextChanged", 0, "onGreetingChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(greetingWatcher);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'onConfirmClick'");
    target.confirmButton = view;
    confirmView = view;
    // A DebouncingOnClickListener keeps a rapid double tap from running onConfirmClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    // The close view is held only here so that its listener can be cleared; the unit has no field
    // for it and only gets the click.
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
    SettingsGreetingUnit target = this.target;
    // A second unbind fails here instead of touching views that were already released.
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

    ((TextView) greetingView).removeTextChangedListener(greetingWatcher);
    greetingWatcher = null;
    greetingView = null;
    // The click listeners are cleared before the references are dropped. This stops the views from
    // holding the anonymous classes that capture the unit.
    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
