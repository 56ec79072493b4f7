/*
 * Connects NameCardsItemUnit to its card layout. The constructor resolves nineteen views by id:
 * the flip container, both card faces with their logos, placeholders and status rows, the photo,
 * job, greeting, timer and flip indicator. It writes each of them into the unit's public fields.
 * unbind nulls the same fields and can run once per binding. No click listeners are set here; the
 * unit attaches its own when it binds a match.
 */
package me.seldaza.android.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.seldaza.android.R;
import me.seldaza.android.ui.widget.EasyFlipView;
import me.seldaza.android.ui.widget.TimerView;

public class NameCardsItemUnit_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value makes a second unbind throw.
   */
  public NameCardsItemUnit target;

  @UiThread
  public NameCardsItemUnit_ViewBinding(NameCardsItemUnit target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view has another
    // type, so a layout without one of these views fails when it is bound.
    target.flipView = Utils.findRequiredViewAsType(source, R.id.flip, "field 'flipView'", EasyFlipView.class);
    // frontView and rearView are plain View lookups, but the unit casts their backgrounds to
    // GradientDrawable when binding a match, so the layout must give both faces such backgrounds.
    target.frontView = Utils.findRequiredView(source, R.id.front, "field 'frontView'");
    target.frontLogoView = Utils.findRequiredViewAsType(source, R.id.front_logo, "field 'frontLogoView'", ImageView.class);
    target.frontPlaceholderView = Utils.findRequiredViewAsType(source, R.id.front_placeholder, "field 'frontPlaceholderView'", TextView.class);
    target.frontBioView = Utils.findRequiredViewAsType(source, R.id.front_bio, "field 'frontBioView'", TextView.class);
    target.rearView = Utils.findRequiredView(source, R.id.rear, "field 'rearView'");
    target.rearLogoView = Utils.findRequiredViewAsType(source, R.id.rear_logo, "field 'rearLogoView'", ImageView.class);
    target.rearPlaceholderView = Utils.findRequiredViewAsType(source, R.id.rear_placeholder, "field 'rearPlaceholderView'", TextView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photoView'", ImageView.class);
    target.jobView = Utils.findRequiredViewAsType(source, R.id.job, "field 'jobView'", TextView.class);
    target.greetingView = Utils.findRequiredViewAsType(source, R.id.greeting, "field 'greetingView'", TextView.class);
    target.timerView = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timerView'", TimerView.class);
    target.frontStatusView = Utils.findRequiredView(source, R.id.front_status, "field 'frontStatusView'");
    target.frontStatusIconView = Utils.findRequiredViewAsType(source, R.id.front_status_icon, "field 'frontStatusIconView'", ImageView.class);
    target.frontStatusTextView = Utils.findRequiredViewAsType(source, R.id.front_status_text, "field 'frontStatusTextView'", TextView.class);
    target.rearStatusView = Utils.findRequiredView(source, R.id.rear_status, "field 'rearStatusView'");
    target.rearStatusIconView = Utils.findRequiredViewAsType(source, R.id.rear_status_icon, "field 'rearStatusIconView'", ImageView.class);
    target.rearStatusTextView = Utils.findRequiredViewAsType(source, R.id.rear_status_text, "field 'rearStatusTextView'", TextView.class);
    // This is the view whose alpha the unit pulses between 0.2 and 0.5 while the card shows its
    // front side.
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.flip_indicator, "field 'indicatorView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NameCardsItemUnit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field drops the unit's references to the inflated card views.
    target.flipView = null;
    target.frontView = null;
    target.frontLogoView = null;
    target.frontPlaceholderView = null;
    target.frontBioView = null;
    target.rearView = null;
    target.rearLogoView = null;
    target.rearPlaceholderView = null;
    target.photoView = null;
    target.jobView = null;
    target.greetingView = null;
    target.timerView = null;
    target.frontStatusView = null;
    target.frontStatusIconView = null;
    target.frontStatusTextView = null;
    target.rearStatusView = null;
    target.rearStatusIconView = null;
    target.rearStatusTextView = null;
    target.indicatorView = null;
  }
}
