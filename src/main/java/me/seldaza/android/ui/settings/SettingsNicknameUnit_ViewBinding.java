/*
 * Connects a SettingsNicknameUnit to its layout. The constructor finds the scroll view, the
 * nickname box and the confirm button and stores them on the unit. It routes every text change of
 * the box to onNicknameChanged, and confirm and close clicks to the unit. unbind undoes this once:
 * it clears the unit's view fields and detaches the watcher and both click listeners.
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

public class SettingsNicknameUnit_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  public SettingsNicknameUnit target;

  /**
   * Held as a plain View next to its watcher, so that unbind removes the same listener instance.
   */
  public View nicknameView;
  public TextWatcher nicknameWatcher;
  public View confirmView;
  public View closeView;

  @UiThread
  public SettingsNicknameUnit_ViewBinding(final SettingsNicknameUnit target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
    // castView fails at bind time if the nickname view is not a MaterialEditText, rather than
    // failing later inside the unit.
    view = Utils.findRequiredView(source, R.id.nickname, "field 'nicknameView' and method 'onNicknameChanged'");
    target.nicknameView = Utils.castView(view, R.id.nickname, "field 'nicknameView'", MaterialEditText.class);
    nicknameView = view;
    nicknameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // This keeps the unit's nicknameSubject in step with the box, including changes made by
        // setText.
        target.onNicknameChanged(Utils.castParam(p0, "onTextChanged", 0, "onNicknameChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(nicknameWatcher);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'onConfirmClick'");
    target.confirmButton = view;
    confirmView = view;
    // Debounced, so a rapid double tap runs onConfirmClick once instead of starting two updates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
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
    SettingsNicknameUnit target = this.target;
    // Calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.nicknameView = null;
    target.confirmButton = null;

    ((TextView) nicknameView).removeTextChangedListener(nicknameWatcher);
    nicknameWatcher = null;
    nicknameView = null;
    // Clearing the listeners drops the anonymous classes, which hold the unit through the captured
    // target.
    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
