/*
 * Lets the user register, check and remove an external email address. Text typed into the email
 * field flows through emailRelay and enables or disables the send button. The address record flows
 * through externalEmailRelay, fed by the cached profile, a save response or a one-second poll, and
 * each value redraws the form on the main thread. While an address is unconfirmed the unit polls
 * getMe every second. Polling stops once the status turns confirmed or troubled, the record
 * clears, or the unit detaches. Save and delete calls show a loading dialog that both their
 * success and failure handlers hide.
 */
package me.seldaza.android.ui.settings;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jakewharton.rxrelay.BehaviorRelay;

import java.util.concurrent.TimeUnit;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.dialog.LoadingDialog;
import me.seldaza.android.ui.dialog.MessageDialog;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.util.Strings;
import me.seldaza.api.source.remote.ExternalEmail;
import me.seldaza.api.source.remote.Me;
import me.seldaza.unit.Unit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class SettingsEmailUnit extends Unit {

  public final Context context;
  public final Action0 closeAction;
  /**
   * Latest text of the email field; the send handler reads its first value as the address to save.
   */
  public final BehaviorRelay<CharSequence> emailRelay;
  /**
   * Latest address record; null means no address is set, which both updateSendButton and
   * showExternalEmailState treat as the editable state.
   */
  public final BehaviorRelay<ExternalEmail> externalEmailRelay;
  public @BindView(R.id.send_button) View sendButton;
  public @BindView(R.id.information) TextView informationTextView;
  public @BindView(R.id.reset_button) TextView resetButton;
  public @BindView(R.id.email) EditText emailEditText;
  /**
   * Non-null while a poll runs; the null check in showExternalEmailState keeps repeated
   * NOT_CONFIRMED values from starting a second poll.
   */
  public Subscription pollSubscription;
  public LoadingDialog loadingDialog;

  public SettingsEmailUnit(
      @Nullable Context context,
      @NonNull Action0 closeAction) {
    this.context = context;
    this.closeAction = closeAction;
    this.emailRelay = BehaviorRelay.create();
    this.externalEmailRelay = BehaviorRelay.create();
  }

  /*****************************************************************************
   * Implementations
   *****************************************************************************/

  private void updateSendButton(CharSequence text) {
    // Typing toggles the button only while no record is held; once one exists,
    // showExternalEmailState controls it. For "a@b" enabled is true, for "ab" it is false, and the
    // value goes to both the visibility helper and setEnabled.
    if (externalEmailRelay.getValue() == null) {
      boolean enabled = Strings.contains(text.toString(), "@");
      Views.setVisibleWithSlideOrNothing(sendButton, enabled).setEnabled(enabled);
    }
  }

  private void showExternalEmailState(@Nullable ExternalEmail externalEmail) {
    // A record without a status counts as no address: the form returns to its editable state and
    // any poll stops.
    if (externalEmail == null || externalEmail.getStatus() == null) {
      // Clearing the text fires the field's text watcher, so emailRelay receives an empty value.
      emailEditText.setText(null);
      emailEditText.setEnabled(true);
      sendButton.setEnabled(true);
      informationTextView.setVisibility(View.GONE);
      resetButton.setVisibility(View.GONE);
      stopPolling();
      return;
    }

    emailEditText.setText(externalEmail.getAddress());
    ExternalEmail.Status status = externalEmail.getStatus();
    switch (status) {
      case NOT_CONFIRMED:
        emailEditText.setEnabled(false);
        sendButton.setEnabled(false);
        informationTextView.setText(context.getString(R.string.settings_external_email_sent_description));
        informationTextView.setTextColor(context.getResources().getColor(R.color.primary));
        informationTextView.setVisibility(View.VISIBLE);
        resetButton.setText(context.getString(R.string.settings_external_email_reset_button));
        resetButton.setPaintFlags(resetButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        resetButton.setVisibility(View.VISIBLE);
        // The poll calls getMe each second and feeds every result back through publishPolledEmail.
        // A confirmation made elsewhere therefore reaches the CONFIRMED case, which stops the
        // poll.
        if (pollSubscription == null) {
          pollSubscription = Observable.interval(1, TimeUnit.SECONDS)
              .flatMap(aLong -> {
                return SeldaZaApp.get()
                    .api()
                    .getMe()
                    .onErrorResumeNext(Observable.empty());
              })
              .subscribe(me -> {
                publishPolledEmail(me);
              });
        }
        break;
      case TROUBLED:
      case CONFIRMED:
        emailEditText.setEnabled(false);
        sendButton.setEnabled(false);
        informationTextView.setText(context.getString(R.string.settings_external_email_confirmed_description));
        informationTextView.setTextColor(context.getResources().getColor(R.color.green));
        informationTextView.setVisibility(View.VISIBLE);
        resetButton.setText(context.getString(R.string.settings_external_email_reset_text_view));
        resetButton.setPaintFlags(resetButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        resetButton.setVisibility(View.VISIBLE);
        stopPolling();
    }
  }

  private void publishExternalEmailFromMe(Me me) {
    externalEmailRelay.call(me.getExternalEmail());
  }

  private void publishPolledEmail(Me me) {
    externalEmailRelay.call(me.getExternalEmail());
  }

  private void onSaveSucceeded(ExternalEmail externalEmail) {
    hideLoading();
    externalEmailRelay.call(externalEmail);
  }

  private void onSaveFailed(Throwable throwable) {
    hideLoading();
  }

  private void onDeleteSucceeded(Me me) {
    hideLoading();
    informationTextView.setVisibility(View.GONE);
    resetButton.setVisibility(View.GONE);
  }

  private void onDeleteFailed(Throwable throwable) {
    hideLoading();
  }

  /**
   * Does nothing when no live poll exists, so detach and the non-polling states can call it
   * without checking first.
   */
  public final void stopPolling() {
    if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
      pollSubscription.unsubscribe();
      pollSubscription = null;
    }
  }

  public final void showLoading() {
    // The dialog is created once and reused for each later request.
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog();
    }
    loadingDialog.show(context);
  }

  public final void hideLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  /*****************************************************************************
   * Public methods
   *****************************************************************************/

  @Override
  public void attach(@NonNull View rootView) {
    super.attach(rootView);
    // The record stream is observed on the main thread because the poll is built on
    // Observable.interval, which emits on RxJava's computation scheduler.
    bind(emailRelay, charSequence -> updateSendButton(charSequence));
    bind(externalEmailRelay.observeOn(AndroidSchedulers.mainThread()),
        externalEmail -> showExternalEmailState(externalEmail));
    // The cached profile seeds externalEmailRelay with its address record when the unit attaches.
    bind(SeldaZaApp.get().api().getCachedMe(), me -> publishExternalEmailFromMe(me));
  }

  @Override
  public void detach(@NonNull View rootView) {
    super.detach(rootView);
    stopPolling();
  }

  /*****************************************************************************
   * Click listeners
   *****************************************************************************/

  @OnTextChanged(R.id.email)
  public void onEmailChanged(@NonNull Editable editable) {
    emailRelay.call(editable);
  }

  @OnClick(R.id.send_button)
  public void onSendButtonClick() {
    Views.hideSoftInput(emailEditText);
    showLoading();
    // first() takes the current field text from emailRelay, so the request sends what is already
    // typed; the returned record is pushed into externalEmailRelay, which redraws the form for its
    // status.
    bind(emailRelay
            .first()
            .flatMap(charSequence -> SeldaZaApp.get()
                .api()
                .setExternalEmail(charSequence.toString())),
        externalEmail -> onSaveSucceeded(externalEmail),
        throwable -> onSaveFailed(throwable));
  }

  @OnClick(R.id.reset_button)
  public void onResetButtonClick() {
    // Nothing can be reset until some record has been published.
    if (!externalEmailRelay.hasValue()) {
      return;
    }
    ExternalEmail externalEmail = externalEmailRelay.getValue();
    ExternalEmail.Status status = externalEmail.getStatus();
    // An unconfirmed address is deleted at once; a confirmed or troubled one first asks in a
    // MessageDialog, where cancel does nothing. The dialog needs context to be a FragmentActivity
    // for its fragment manager.
    switch (status) {
      case NOT_CONFIRMED:
        deleteExternalEmail();
        break;
      case TROUBLED:
      case CONFIRMED:
        new MessageDialog()
            .setMessage(context.getString(R.string.settings_external_email_confirm))
            .setOnOkClickAction(context.getString(R.string.ok), () -> {
              deleteExternalEmail();
            })
            .setOnCancelClickAction(context.getString(R.string.cancel), () -> {})
            .show(((FragmentActivity) context).getSupportFragmentManager(), "MessageDialog");
    }
  }

  public final void deleteExternalEmail() {
    showLoading();
    // After the delete succeeds, getMe runs and its profile reaches onDeleteSucceeded, which hides
    // the loading dialog, the notice and the reset link.
    bind(SeldaZaApp.get()
            .api()
            .deleteExternalEmail()
            .flatMap(response -> SeldaZaApp.get().api().getMe()),
        me -> onDeleteSucceeded(me),
        throwable -> onDeleteFailed(throwable));
  }

  @OnClick(R.id.close)
  public void onCloseClick() {
    closeAction.call();
  }
}
