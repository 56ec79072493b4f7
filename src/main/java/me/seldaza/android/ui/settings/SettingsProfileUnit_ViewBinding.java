/*
 * Connects a SettingsProfileUnit to its inflated layout: the constructor looks up fifteen views by
 * id and stores them in the unit's fields, then finds six clickable views and routes each one's
 * clicks to a matching handler on the unit. Those six views are kept only in this object, so that
 * unbind can later detach their listeners. The constructor must run on the UI thread before the
 * unit uses its view fields. unbind may run only once: it clears every field the constructor set
 * and throws on a second call.
 */
package me.seldaza.android.ui.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nex3z.flowlayout.FlowLayout;

import me.seldaza.android.R;

public class SettingsProfileUnit_ViewBinding implements Unbinder {
  /**
   * The unit whose fields are filled in; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  public SettingsProfileUnit target;

  /**
   * Kept here so unbind can remove the click listener, because the unit itself holds no field for
   * this view.
   */
  public View closeView;

  public View editProfileView;

  public View editGreetingView;

  public View editInterestsView;

  public View editAppearancesView;

  public View editPersonalitiesView;

  @UiThread
  public SettingsProfileUnit_ViewBinding(SettingsProfileUnit target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an IllegalStateException when the id is absent from source,
    // and the quoted text names the field in that message; the AsType form also checks the view's
    // class.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    // Bound as a plain View, so any view type with this id is accepted.
    target.cardView = Utils.findRequiredView(source, R.id.card, "field 'cardView'");
    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoView'", ImageView.class);
    target.placeholderView = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholderView'", TextView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photoView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
    target.bioView1 = Utils.findRequiredViewAsType(source, R.id.bio1, "field 'bioView1'", TextView.class);
    target.bioView2 = Utils.findRequiredViewAsType(source, R.id.bio2, "field 'bioView2'", TextView.class);
    target.greetingView = Utils.findRequiredViewAsType(source, R.id.greeting, "field 'greetingView'", TextView.class);
    target.appearancesView = Utils.findRequiredViewAsType(source, R.id.appearances, "field 'appearancesView'", FlowLayout.class);
    target.appearancesHintView = Utils.findRequiredViewAsType(source, R.id.appearances_hint, "field 'appearancesHintView'", TextView.class);
    target.personalitiesView = Utils.findRequiredViewAsType(source, R.id.personalities, "field 'personalitiesView'", FlowLayout.class);
    target.personalitiesHintView = Utils.findRequiredViewAsType(source, R.id.personalities_hint, "field 'personalitiesHintView'", TextView.class);
    target.interestsView = Utils.findRequiredViewAsType(source, R.id.interests, "field 'interestsView'", FlowLayout.class);
    target.interestsHintView = Utils.findRequiredViewAsType(source, R.id.interests_hint, "field 'interestsHintView'", TextView.class);
    // The local view is reused for each clickable view: it is stored in its own field, then given
    // a listener.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseAction'");
    closeView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, until the
    // main thread re-enables clicks, so a quick double tap reaches onCloseAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_profile, "method 'onEditProfileClick'");
    editProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditProfileClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_greeting, "method 'onEditGreetingClick'");
    editGreetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditGreetingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_interests, "method 'onEditInterestsClick'");
    editInterestsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditInterestsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_appearances, "method 'onEditAppearancesClick'");
    editAppearancesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditAppearancesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_personalities, "method 'onEditPersonalitiesClick'");
    editPersonalitiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditPersonalitiesClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsProfileUnit target = this.target;
    // A second unbind finds target already null and throws instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so the binding no longer references the unit and any later unbind
    // fails at the check above.
    this.target = null;

    target.titleView = null;
    target.cardView = null;
    target.logoView = null;
    target.placeholderView = null;
    target.photoView = null;
    target.nameView = null;
    target.bioView1 = null;
    target.bioView2 = null;
    target.greetingView = null;
    target.appearancesView = null;
    target.appearancesHintView = null;
    target.personalitiesView = null;
    target.personalitiesHintView = null;
    target.interestsView = null;
    target.interestsHintView = null;

    // Removing each listener drops the view's reference back to this binding and the unit; these
    // fields are non-null here because the constructor either sets all six or throws.
    closeView.setOnClickListener(null);
    closeView = null;
    editProfileView.setOnClickListener(null);
    editProfileView = null;
    editGreetingView.setOnClickListener(null);
    editGreetingView = null;
    editInterestsView.setOnClickListener(null);
    editInterestsView = null;
    editAppearancesView.setOnClickListener(null);
    editAppearancesView = null;
    editPersonalitiesView.setOnClickListener(null);
    editPersonalitiesView = null;
  }
}
