/*
 * Drives the nickname-editing screen. Every text change is pushed into nicknameSubject, and attach
 * subscribes three flows: the cached profile fills the box and records the original name, a
 * validator updates the confirm button, and a debounced server check can show a helper message.
 * Confirming sends the latest text to updateName while a loading dialog is shown. A successful
 * response shows a toast and runs finishAction; a failed response or an error hides the dialog and
 * keeps the screen open.
 */
package me.seldaza.android.ui.settings;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.annimon.stream.Optional;
import com.jakewharton.rxrelay.BehaviorRelay;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.concurrent.TimeUnit;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.dialog.LoadingDialog;
import me.seldaza.android.ui.util.FilterWhiteSpaceTextWatcher;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.util.Strings;
import me.seldaza.android.util.Toasts;
import me.seldaza.api.source.remote.Body;
import me.seldaza.api.source.remote.ErrorBody;
import me.seldaza.unit.Unit;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action0;

public class SettingsNicknameUnit extends Unit {
  public final Context context;
  public final Action0 finishAction;
  public final Action0 saveAction;
  /**
   * Holds the latest text from the nickname box. As a BehaviorRelay it replays its last value to
   * each new subscriber, which onConfirmClick relies on through first().
   */
  public final BehaviorRelay<CharSequence> nicknameSubject;
  /**
   * Empty until the cached profile arrives; until then, comparisons use Strings.EMPTY as the
   * original name.
   */
  public Optional<String> originalName;

  @BindView(R.id.scroll) public ScrollView scrollView;
  @BindView(R.id.nickname) public MaterialEditText nicknameView;
  @BindView(R.id.confirm) public View confirmButton;

  public LoadingDialog loadingDialog;

  public SettingsNicknameUnit(@NonNull Context context, @NonNull Action0 finishAction) {
    this.context = context;
    this.finishAction = finishAction;
    // Built once so that the success path only has to call it: it shows the save toast and then
    // closes the screen.
    this.saveAction = () -> onSaveSucceeded(context, finishAction);

    nicknameSubject = BehaviorRelay.create();
    originalName = Optional.empty();
  }

  @Override
  public void attach(@NonNull View view) {
    super.attach(view);

    // first() takes a single profile, so later cache updates never overwrite what the user has
    // typed. setText fires onNicknameChanged through the bound watcher, which feeds
    // nicknameSubject, and the cursor is then put at the end.
    bind(SeldaZaApp.get().api().getCachedMe().first(), me -> {
      originalName = Optional.of(me.getUser().getName());
      nicknameView.setText(me.getUser().getName());
      nicknameView.setSelection(me.getUser().getName().length());
    });
    // skip(1) drops the first value this subscription receives: the replayed text if the relay
    // already holds one, otherwise the next change. Example with original "kim": "kimmy" enables
    // the button (different, 5 chars), "kim" and "k" do not, and a 17-character name does not
    // either.
    bind(nicknameSubject.skip(1), text -> {
      boolean enabled =
          Strings.isNotEquals(originalName.orElseGet(() -> Strings.EMPTY), text)
              && text.length() >= 2
              && text.length() <= 16;

      // setVisibleWithSlide runs on every change, and only the enabled state follows the check. An
      // enabled button also scrolls the view to the bottom.
      Views.setVisibleWithSlide(confirmButton).setEnabled(enabled);
      if (enabled) {
        scrollView.smoothScrollTo(0, scrollView.getBottom());
      }
    });
    // Only texts of 2 or more characters are checked, 200 ms after typing pauses. switchMap
    // delivers only the response for the latest text.
    bind(
        nicknameSubject.skip(1)
            .filter(Strings::isNotEmpty)
            .filter(text -> text.length() >= 2)
            .debounce(200, TimeUnit.MILLISECONDS)
            .switchMap(text -> SeldaZaApp.get().api()
                .isAvailableName(text.toString())
                .onErrorReturn(t -> {
                  // Result -10028 is turned into a regular body so its message can be shown
                  Optional<ErrorBody> error = ErrorBody.of(t.getCause());
                  // Any other failure is rethrown, and that check emits nothing, so later typing is
                  // still checked.
                  if (error.isPresent() && error.get().getResult().intValue() == -10028) {
                    return Response.success(Body.of(error.get().getResult(), error.get().getMessage()));
                  }
                  throw new IllegalArgumentException(t);
                })
                .onErrorResumeNext(Observable.empty())
            ),
        it -> {
          // Only a body with -10028 changes the helper text; any other successful body leaves the
          // text that onNicknameChanged set.
          if (it.body().getResult().intValue() == -10028) {
            nicknameView.setHelperText(it.body().getMessage());
          }
        },
        it -> {
        });

    // While confirm is disabled, any keyboard action is consumed and ignored. Once it is enabled,
    // only IME_ACTION_DONE submits; other actions return false so the default handling runs.
    nicknameView.setOnEditorActionListener((v, actionId, event) -> {
      if (!confirmButton.isEnabled()) return true;
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        onConfirmClick();
        return true;
      }
      return false;
    });
    nicknameView.addTextChangedListener(new FilterWhiteSpaceTextWatcher(nicknameView));
  }

  public final void showLoading() {
    // The dialog is created on the first save and reused after that.
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog();
    }
    loadingDialog.show(context);
  }

  public final void hideLoading() {
    // Does nothing if no save has shown the dialog yet.
    if (loadingDialog != null) loadingDialog.dismiss();
  }

  @OnClick(R.id.close)
  public void onCloseClick() {
    finishAction.call();
  }

  @OnClick(R.id.confirm)
  public void onConfirmClick() {
    // An unchanged name makes no request. An empty box before the profile loads makes none either,
    // since both sides are then Strings.EMPTY.
    if (Strings.isEquals(originalName.orElse(Strings.EMPTY), nicknameView.getText().toString())) return;
    Views.hideSoftInput(nicknameView);
    showLoading();
    // combineLatest waits for one cached profile and the relay's latest text. Only pair.second,
    // the text, is sent to updateName.
    bind(
        Observable
            .combineLatest(
                SeldaZaApp.get().api().getCachedMe().first(),
                nicknameSubject.first(),
                Pair::new)
            .flatMap(pair -> SeldaZaApp.get().api()
                .updateName(pair.second.toString(), true)
            ),
        response -> onNameUpdated(response),
        e -> onNameUpdateError(e));
  }

  @OnTextChanged(R.id.nickname)
  public void onNicknameChanged(@NonNull Editable s) {
    // The relay is fed first so the flows bound in attach see every change, including a change to
    // empty text.
    nicknameSubject.call(s);

    // Example: an empty box gives the primary color and no helper text, 1 character gives red with
    // nickname_error_2, and 2 or more characters give red with empty helper text.
    nicknameView.setErrorColor(context.getResources().getColor(s.length() == 0 ? R.color.primary : R.color.red));
    nicknameView.setHelperText(s.length() > 0 && s.length() < 2 ? context.getResources().getString(R.string.nickname_error_2) : Strings.EMPTY);
  }

  /**
   * Shows the save_succeed toast first, then closes the screen through finishAction.
   */
  public static void onSaveSucceeded(Context context, Action0 finishAction) {
    Toasts.message(context, R.string.save_succeed);
    finishAction.call();
  }

  private void onNameUpdated(Response response) {
    // A response outside 2xx ends the save here: the dialog is hidden, the HTTP message is shown
    // and the screen stays open. On success the dialog is not hidden before finishAction runs.
    if (!response.isSuccessful()) {
      hideLoading();
      Toasts.warning(context, response.message());
      return;
    }
    saveAction.call();
  }

  /**
   * Errors only close the dialog; no message is shown and the screen stays open.
   */
  private void onNameUpdateError(Throwable e) {
    hideLoading();
  }
}
