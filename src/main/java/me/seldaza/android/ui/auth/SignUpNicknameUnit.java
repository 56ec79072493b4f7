/*
 * Runs the nickname step of sign-up. It shows a welcome line built from the first value of the
 * latest credentials pair and checks the nickname's length on each edit. Once typing pauses, it
 * also asks the server about the name and shows the server's message as helper text. Edits reach
 * both checks through nicknameTextRelay. Confirm, by button or the done key, sends the nickname
 * with the credentials, then passes it to onNicknameSaved or only clears loading on error. Back
 * opens a confirmation dialog whose OK runs onOkAction.
 */
package me.seldaza.android.ui.auth;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.annimon.stream.Optional;
import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.concurrent.TimeUnit;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.dialog.MessageDialog;
import me.seldaza.android.ui.util.FilterWhiteSpaceTextWatcher;
import me.seldaza.android.ui.util.SoftInputs;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.util.Strings;
import me.seldaza.android.util.Toasts;
import me.seldaza.api.source.remote.Body;
import me.seldaza.api.source.remote.ErrorBody;
import me.seldaza.unit.Unit;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class SignUpNicknameUnit extends Unit implements Unit.OnBackPressed {

  @BindView(R.id.scroll) public ScrollView scrollView;
  @BindView(R.id.welcome) public TextView welcomeView;
  @BindView(R.id.nickname) public MaterialEditText nicknameView;
  @BindView(R.id.confirm) public View confirmButton;

  public final Context context;
  public final PublishRelay<Boolean> loadingRelay;
  /**
   * Pair of values: first is shown in the welcome text, and second is sent with the nickname.
   */
  public final BehaviorRelay<Pair<String, String>> credentialsRelay;
  public final Action0 onOkAction;
  public final Action1<String> onNicknameSaved;
  public final BehaviorRelay<CharSequence> nicknameTextRelay;

  public SignUpNicknameUnit(@NonNull Context context, @NonNull PublishRelay<Boolean> loadingRelay,
      @NonNull BehaviorRelay<Pair<String, String>> credentialsRelay, @NonNull Action0 onOkAction,
      @NonNull Action1<String> onNicknameSaved) {
    this.context = context;
    this.loadingRelay = loadingRelay;
    this.credentialsRelay = credentialsRelay;
    this.onOkAction = onOkAction;
    this.onNicknameSaved = onNicknameSaved;
    this.nicknameTextRelay = BehaviorRelay.create();
  }

  @Override
  public void attach(@NonNull View view) {
    super.attach(view);

    // Placeholder text until credentialsRelay supplies the e-mail.
    welcomeView.setText(context.getString(R.string.welcome_2, Strings.EMPTY));
    // Being a BehaviorRelay, it replays the latest credentials on subscribe, so the welcome text
    // is filled at once if they already arrived.
    bind(credentialsRelay, pair -> showWelcome(pair));
    bind(nicknameTextRelay, text -> validateNickname(text));
    // Availability is checked only for text of at least 2 characters, and only after 200 ms
    // without further typing. switchMap delivers only the latest text's answer, and a check that
    // fails emits nothing, so later typing is still checked.
    bind(nicknameTextRelay
        .filter(Strings::isNotEmpty)
        .filter(SignUpNicknameUnit::hasMinLength)
        .debounce(200, TimeUnit.MILLISECONDS)
        .switchMap(this::checkAvailability), response -> showNameTaken(response), (throwable) -> {
    });

    bind(SoftInputs.asObservable(((Activity) context))
        .filter(visibility -> visibility), visibility -> scrollToEnd());

    nicknameView.setOnEditorActionListener(this::onEditorAction);
    nicknameView.addTextChangedListener(new FilterWhiteSpaceTextWatcher(nicknameView));
  }

  /**
   * For example, "a" gives false and "ab" gives true; the boxed Boolean serves as the filter
   * predicate.
   */
  private static Boolean hasMinLength(CharSequence text) {
    return text.length() >= 2;
  }

  @Override
  public void onBackPressed() {
    // OK runs onOkAction and the cancel action does nothing.
    new MessageDialog()
        .setMessage(context.getString(R.string.warning_sign_up_not_complete))
        .setOnOkClickAction(context.getString(R.string.ok), onOkAction)
        .setOnCancelClickAction(context.getString(R.string.cancel), () -> {
        })
        .show(((FragmentActivity) context).getSupportFragmentManager(), "MessageDialog");
  }

  @OnClick(R.id.confirm)
  public void onConfirmClick() {
    if(nicknameView.getText().toString().length() < 2 && nicknameView.getText().toString().length() > 12  ){
      Toasts.warning(context, context.getString(R.string.nickname_error_1) );
    }else if(!Strings.isNotEmpty(nicknameView.getHelperText())) {

      // Loading is cleared again in both onNicknameCreated and onCreateError.
      loadingRelay.call(true);
      Views.hideSoftInput(nicknameView);

      // The token, pair.second, of the latest credentials is passed to createNickname.
      bind(credentialsRelay.first()
              .flatMap(this::createNickname),
          response -> onNicknameCreated(response),
          throwable -> onCreateError(throwable));
    }
  }

  @OnTextChanged(R.id.nickname)
  public void onNicknameChanged(@NonNull Editable text) {
    nicknameTextRelay.call(text);

    // The accent color is the primary color for empty text and red otherwise.
    nicknameView.setErrorColor(context.getResources().getColor(text.length() == 0 ? R.color.primary : R.color.red));

    // Exactly one character shows the length message; empty text or two or more characters clear
    // the helper text, which also removes any message set by showNameTaken.
    nicknameView.setHelperText( text.length() > 0 && text.length() < 2 ? context.getResources().getString(R.string.nickname_error_2)  : Strings.EMPTY);
  }

  private void scrollToEnd() {
    // The view's own height is used as the scroll target.
    scrollView.smoothScrollTo(0, scrollView.getHeight());
  }

  private void showWelcome(Pair<String, String> pair) {
    welcomeView.setText(context.getString(R.string.welcome_2, pair.first));
    Views.setVisible(welcomeView);
    // The keyboard is opened only if it is not already showing.
    if (!Views.isKeyboardShown(nicknameView)) {
      Views.showSoftInput(nicknameView);
    }
  }

  private Observable<Response<Body>> createNickname(Pair<String, String> pair) {
    return SeldaZaApp.get().api().createNickname(pair.second, nicknameView.getText().toString());
  }

  private void onNicknameCreated(Response<Body> response) {
    // The saved name is read from the view at the moment the request succeeds.
    onNicknameSaved.call(nicknameView.getText().toString());
    loadingRelay.call(false);
  }

  private boolean onEditorAction(@NonNull TextView view, int actionId, KeyEvent event) {
    // With confirm disabled, true consumes the action, so pressing done does nothing; any action
    // other than done returns false.
    if (!confirmButton.isEnabled()) {
      return true;
    }
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      onConfirmClick();
      return true;
    }
    return false;
  }

  private void validateNickname(CharSequence text) {
    // The allowed length is 2 to 16 inclusive: 1 character disables confirm, 16 enables it and 17
    // disables it.
    boolean enabled =
        text.length() >= 2 && text.length() <= 16;
    Views.setVisibleWithSlideOrNothing(confirmButton, enabled).setEnabled(enabled);
    if (enabled) {
      // When the button becomes enabled, the view scrolls down to bring it into view.
      scrollView.smoothScrollTo(0, scrollView.getBottom());
    }
  }

  private Observable<Response<Body>> checkAvailability(CharSequence text) {
    // mapAvailabilityError turns one server error code into a normal response and rethrows
    // anything else; onErrorResumeNext then replaces that failure with an empty stream.
    return SeldaZaApp.get().api().isAvailableName(text.toString())
        .onErrorReturn(SignUpNicknameUnit::mapAvailabilityError)
        .onErrorResumeNext(Observable.empty());
  }

  private void showNameTaken(Response<Body> response) {
    // Only result -10028 writes the server's message into the helper text; other results leave it
    // unchanged.
    switch (response.body().getResult()) {
      case -10028:
        nicknameView.setHelperText(response.body().getMessage());
        break;
      default:
        break;
    }
  }

  private static Response<Body> mapAvailabilityError(Throwable throwable) {
    // The error body is read from the throwable's cause, not from the throwable itself.
    Optional<ErrorBody> errorBody = ErrorBody.of(throwable.getCause());
    if (errorBody.isPresent() && errorBody.get().getResult() == -10028) {
      return Response.success(
          Body.of(errorBody.get().getResult(), errorBody.get().getMessage())
      );
    }
    // The wrapped exception is what onErrorResumeNext later swallows.
    throw new IllegalArgumentException(throwable);
  }

  private void onCreateError(Throwable throwable) {
    // A failure only stops loading, and the entered nickname stays in place.
    loadingRelay.call(false);
  }
}
