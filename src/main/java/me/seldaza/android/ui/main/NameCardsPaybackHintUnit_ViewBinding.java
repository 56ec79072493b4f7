/*
 * Binds the payback message text view from a source view onto its target and can later release it:
 * the constructor looks the view up and stores it on the target, while unbind clears both the
 * target and that field and can run only once.
 */
package me.seldaza.android.ui.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.seldaza.android.R;

public class NameCardsPaybackHintUnit_ViewBinding implements Unbinder {
  public NameCardsPaybackHintUnit target;

  @UiThread
  public NameCardsPaybackHintUnit_ViewBinding(NameCardsPaybackHintUnit target, View source) {
    this.target = target;

    target.paybackMessageView = Utils.findRequiredViewAsType(source, R.id.payback_message, "field 'paybackMessageView'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    NameCardsPaybackHintUnit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paybackMessageView = null;
  }
}
