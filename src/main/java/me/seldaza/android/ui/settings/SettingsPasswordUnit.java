/*
 * Drives the password-change screen, where the password is typed twice. Each text change goes into
 * its own relay, and attach combines the two relays to decide the confirm button's state.
 * Confirming takes the latest text of the second box, calls updatePassword with the contents of
 * both boxes and shows a loading dialog. On success a toast is shown and the screen closes; on
 * error the dialog is just hidden.
 */
package me.seldaza.android.ui.settings;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.rengwuxian.materialedittext.MaterialEditText;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.dialog.LoadingDialog;
import me.seldaza.android.ui.util.AsteriskPasswordTransformationMethod;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.util.Strings;
import me.seldaza.android.util.Toasts;
import me.seldaza.api.source.remote.User;
import me.seldaza.unit.Unit;

import rx.Observable;
import rx.functions.Action0;

public class SettingsPasswordUnit extends Unit {
  public final Context context;
  public final Action0 finishAction;
  public final Action0 saveAction;
  /**
   * Both relays start at Strings.EMPTY, so combineLatest emits as soon as attach subscribes and
   * the button state is set right away from two empty texts.
   */
  public final BehaviorRelay<CharSequence> password1Subject;
  public final BehaviorRelay<CharSequence> password2Subject;

  @BindView(R.id.scroll) public ScrollView scrollView;
  @BindView(R.id.password1) public MaterialEditText passwordView1;
  @BindView(R.id.password2) public MaterialEditText passwordView2;
  @BindView(R.id.confirm) public View confirmButton;

  public LoadingDialog loadingDialog;

  public SettingsPasswordUnit(@NonNull Context context, @NonNull Action0 finishAction) {
    this.context = context;
    this.finishAction = finishAction;
    this.saveAction = () -> onSaveSucceeded(context, finishAction);

    password1Subject = BehaviorRelay.create(Strings.EMPTY);
    password2Subject = BehaviorRelay.create(Strings.EMPTY);
  }

  @Override
  public void attach(@NonNull View view) {
    super.attach(view);

    bind(Observable.combineLatest(password1Subject, password2Subject, Pair::new),
        texts -> {
          // The same condition sets both the visibility flag and setEnabled. Example: "abcdef" in
          // both boxes passes (equal, length 6); "abcde" in both fails, and so does "abcdef"
          // against "abcdeg".
          Views.setVisibleWithSlideOrNothing(confirmButton, 0,
              TextUtils.equals(texts.first, texts.second) && texts.second.length() >= 6)
              .setEnabled(TextUtils.equals(texts.first, texts.second) && texts.second.length() >= 6);
        });

    // One listener is shared by both boxes: gaining focus scrolls to the bottom, and losing focus
    // does nothing.
    View.OnFocusChangeListener onFocusChangeListener = (v, hasFocus) -> {
      if (!hasFocus) return;
      scrollView.smoothScrollTo(0, scrollView.getBottom());
    };
    passwordView1.setTransformationMethod(new AsteriskPasswordTransformationMethod());
    passwordView2.setTransformationMethod(new AsteriskPasswordTransformationMethod());
    passwordView1.setOnFocusChangeListener(onFocusChangeListener);
    passwordView2.setOnFocusChangeListener(onFocusChangeListener);
    passwordView2.setOnEditorActionListener((v, actionId, event) -> {
      // Mismatched texts block any keyboard action with the password_error_3 toast, before any
      // other check runs.
      if (Strings.isNotEquals(passwordView1.getText().toString(), passwordView2.getText().toString())) {
        Toasts.message(context, R.string.password_error_3);
        return true;
      }
      // This checks visibility, not the enabled state, so the action is swallowed while the button
      // is not visible. Otherwise only IME_ACTION_DONE submits.
      if (!Views.isVisible(confirmButton)) return true;
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        onConfirmClick();
        return true;
      }
      return false;
    });
  }

  public final void showLoading() {
    // The dialog is created on the first save and reused after that.
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog();
    }
    loadingDialog.show(context);
  }

  public final void hideLoading() {
    if (loadingDialog != null) loadingDialog.dismiss();
  }

  @OnClick(R.id.close)
  public void onCloseClick() {
    finishAction.call();
  }

  @OnClick(R.id.confirm)
  public void onConfirmClick() {
    Views.hideSoftInput(passwordView2);
    showLoading();
    // first() reads the relay's current value once, so each click makes exactly one request.
    bind(
        password2Subject
            .first()
            .flatMap(password -> updatePasswordRequest(password)),
        user -> onPasswordUpdated(user),
        e -> onPasswordUpdateError(e));
  }

  @OnTextChanged(R.id.password1)
  public void onPasswordChanged1(@NonNull Editable s) {
    password1Subject.call(s);

    // Example: an empty box gives the primary color and no helper text, 1 to 5 characters give red
    // with password_error_2, and 6 or more give red with empty helper text.
    passwordView1.setErrorColor(context.getResources().getColor(s.length() == 0 ? R.color.primary : R.color.red));
    passwordView1.setHelperText(s.length() > 0 && s.length() < 6 ? context.getResources().getString(R.string.password_error_2) : Strings.EMPTY);
  }

  @OnTextChanged(R.id.password2)
  public void onPasswordChanged2(@NonNull Editable s) {
    password2Subject.call(s);

    // The same length rules as the first box, applied to the second.
    passwordView2.setErrorColor(context.getResources().getColor(s.length() == 0 ? R.color.primary : R.color.red));
    passwordView2.setHelperText(s.length() > 0 && s.length() < 6 ? context.getResources().getString(R.string.password_error_2) : Strings.EMPTY);
  }

  public static void onSaveSucceeded(Context context, Action0 finishAction) {
    Toasts.message(context, R.string.save_succeed);
    finishAction.call();
  }

  private Observable<User> updatePasswordRequest(CharSequence password) {
    // Both arguments are read from the boxes at the time of the call.
    return SeldaZaApp.get().api().updatePassword(passwordView1.getText().toString(), passwordView2.getText().toString());
  }

  private void onPasswordUpdated(User user) {
    // Any emitted User counts as success. saveAction shows the toast and closes the screen without
    // hiding the dialog first.
    saveAction.call();
  }

  private void onPasswordUpdateError(Throwable e) {
    // Errors only hide the dialog; no message is shown and the screen stays open.
    hideLoading();
  }
}
