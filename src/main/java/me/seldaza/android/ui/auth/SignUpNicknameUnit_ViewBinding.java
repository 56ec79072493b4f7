/*
 * Connects SignUpNicknameUnit to a layout. The constructor looks up the scroll, welcome, nickname
 * and confirm views by id and assigns them to the unit. It then attaches a text watcher that
 * forwards edits to onNicknameChanged and a click listener that calls onConfirmClick. unbind
 * clears the unit's fields and detaches both listeners, and it may run only once.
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

public class SignUpNicknameUnit_ViewBinding implements Unbinder {

  public SignUpNicknameUnit target;

  /**
   * These references outlive the unit's nulled fields so unbind can detach the listeners from
   * them.
   */
  public View nicknameView;
  public TextWatcher textWatcher;
  public View confirmView;

  @UiThread
  public SignUpNicknameUnit_ViewBinding(final SignUpNicknameUnit target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll,
        "field 'scrollView'", ScrollView.class);
    target.welcomeView = Utils.findRequiredViewAsType(source, R.id.welcome,
        "field 'welcomeView'", TextView.class);

    view = Utils.findRequiredView(source, R.id.nickname,
        "field 'nicknameView' and method 'onNicknameChanged'");
    // castView checks that the view is a MaterialEditText before assigning it.
    target.nicknameView = Utils.castView(view, R.id.nickname, "field 'nicknameView'", MaterialEditText.class);
    nicknameView = view;
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Edits are forwarded from onTextChanged only; the other two callbacks are empty.
        target.onNicknameChanged(Utils.castParam(p0, "onTextChanged", 0, "onNicknameChanged", 0, Editable.class));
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
    // Debouncing drops rapid repeat clicks, so a double tap does not send the nickname twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SignUpNicknameUnit target = this.target;
    // A cleared target shows unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.welcomeView = null;
    target.nicknameView = null;
    target.confirmButton = null;

    ((TextView) nicknameView).removeTextChangedListener(textWatcher);
    // The watcher is removed with the same instance that was added, and only then dropped.
    textWatcher = null;
    nicknameView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
