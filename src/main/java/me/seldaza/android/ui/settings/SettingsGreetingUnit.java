/*
 * Lets the user edit the greeting shown on their profile card. On attach it takes the cached
 * profile once and fills the card with photo, job, company logo or name, company color and the
 * current greeting. Later edits flow through greetingRelay and are checked against that greeting
 * to enable the confirm button. Confirming reads the user id and sends the trimmed greeting
 * through updateProfile. A successful response shows a toast and runs the close action; an
 * unsuccessful response or an error only hides the loading dialog. Keyboard openings and the
 * shared-element transition adjust scrolling so the field stays in view.
 */
package me.seldaza.android.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.transition.Transition;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.annimon.stream.Optional;
import com.bumptech.glide.Glide;
import com.jakewharton.rxrelay.BehaviorRelay;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.dialog.LoadingDialog;
import me.seldaza.android.ui.util.SoftInputs;
import me.seldaza.android.ui.util.Toolbars;
import me.seldaza.android.ui.util.Transitions;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.util.Compats;
import me.seldaza.android.util.Strings;
import me.seldaza.android.util.Toasts;
import me.seldaza.api.source.remote.Body;
import me.seldaza.api.source.remote.Me;
import me.seldaza.api.source.remote.ProfileUpload;
import me.seldaza.unit.Unit;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action0;

public class SettingsGreetingUnit extends Unit {

  public final Context context;
  public final Action0 closeAction;
  /**
   * Built in the constructor from the static saveSucceeded, so a successful save toasts and closes
   * using this unit's context and close action.
   */
  public final Action0 saveAction;
  public final BehaviorRelay<CharSequence> greetingRelay;
  public @BindView(R.id.photo) ImageView photoView;
  public @BindView(R.id.job) TextView jobView;
  public @BindView(R.id.logo) ImageView logoView;
  public @BindView(R.id.greeting) EditText greetingView;
  public @BindView(R.id.confirm) View confirmButton;
  public @BindView(R.id.placeholder) TextView placeholderView;
  public @BindView(R.id.card) View cardView;
  public @BindView(R.id.scroll) NestedScrollView scrollView;
  public @BindView(R.id.title_1) View titleView1;
  public @BindView(R.id.title_2) View titleView2;
  /**
   * Empty until the profile arrives, and validateGreeting keeps confirm disabled until it is
   * present.
   */
  public Optional<String> currentGreeting;
  public LoadingDialog loadingDialog;

  public SettingsGreetingUnit(@NonNull Context context, @NonNull Action0 closeAction) {
    this.context = context;
    this.closeAction = closeAction;
    this.saveAction = () -> {
      saveSucceeded(context, closeAction);
    };
    this.greetingRelay = BehaviorRelay.create();
    this.currentGreeting = Optional.empty();
  }

  /*****************************************************************************
   * Implementations
   *****************************************************************************/

  @SuppressWarnings("ConstantConditions")
  private void bindProfile(Me me) {
    // With a company logo URL the logo loads; otherwise the logo view is hidden and the company
    // name shows in its place.
    me.getUser().getCompany()
        .getLogoUrl()
        .ifPresentOrElse(this::loadLogo,
            () -> showPlaceholderLogo(me));

    Glide.with(context)
        .load(me.getUser().getPhotoUrl())
        .centerCrop()
        .crossFade()
        .into(photoView);

    jobView.setText(me.getProfile().getJob());
    Views.setVisibleOrGone(jobView, Strings.isNotEmpty(me.getProfile().getJob()));

    // Set edit text
    currentGreeting = Optional.of(me.getProfile().getGreeting());
    greetingView.setText(me.getProfile().getGreeting());
    greetingView.setSelection(me.getProfile().getGreeting().length());
    // Color.parseColor throws IllegalArgumentException for an unparsable color string, and the
    // same company color tints both the field and the card.
    greetingView.setBackgroundColor(Color.parseColor(me.getUser().getCompany().getColor()));
    greetingView.requestFocus();

    // The card's background must be a GradientDrawable, or this cast throws.
    GradientDrawable background = (GradientDrawable) cardView.getBackground();
    background.setColor(Color.parseColor(me.getUser().getCompany().getColor()));
  }

  private void loadLogo(String url) {
    Glide.with(context).load(url).fitCenter().crossFade().into(logoView);
  }

  private void showPlaceholderLogo(Me me) {
    Views.setGone(logoView);
    Views.setVisible(placeholderView);
    placeholderView.setText(me.getUser().getCompany().getName());
  }

  private void validateGreeting(CharSequence text) {
    // Over 120 characters shows a toast and disables confirm. For example, 121 characters stops
    // here, while 120 goes on to the checks below.
    if (text.length() > 120) {
      Toasts.message(context, R.string.error_greeting_length);
      confirmButton.setEnabled(false);
      return;
    }

    // Confirm is enabled only when a greeting is loaded and the text is non-empty, not all
    // whitespace and different from it. With "Hi" loaded, "Hi" or "  " keep it disabled, while
    // "Hello" enables it and scrolls down.
    boolean visible = currentGreeting.isPresent() &&
        text.length() > 0 &&
        !Strings.isWhitespace(text.toString()) &&
        Strings.isNotEquals(currentGreeting.get(), text);
    Views.setVisibleWithSlide(confirmButton).setEnabled(visible);
    if (visible) {
      scrollView.smoothScrollTo(0, scrollView.getBottom());
    }
  }

  private void scrollToBottom(Boolean b) {
    scrollView.smoothScrollTo(0, scrollView.getBottom());
  }

  private boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
    // A disabled confirm returns false, so the keyboard's action is left to its default handling.
    if (!confirmButton.isEnabled()) {
      return false;
    }
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      onConfirmClick();
      return true;
    } else {
      return false;
    }
  }

  private void addTransitionListener(Transition transition) {
    transition.addListener(new Transitions.Listener() {
      @Override
      public void onTransitionEnd(Transition transition) {
        // Once the shared-element entry transition ends, the greeting field scrolls back to its
        // start.
        greetingView.scrollTo(0, 0);
      }
    });
  }

  public static void saveSucceeded(Context context, Action0 closeAction) {
    Toasts.message(context, R.string.save_succeed);
    closeAction.call();
  }

  private void onUpdateSucceeded(Response<Body> response) {
    // An HTTP error status has already been shown by the status callback; nothing was saved.
    if (!response.isSuccessful()) {
      hideLoading();
      return;
    }
    saveAction.call();
  }

  private void onUpdateFailed(Throwable throwable) {
    hideLoading();
  }

  /*****************************************************************************
   * Public methods
   *****************************************************************************/

  @Override
  public void attach(@NonNull View rootView) {
    super.attach(rootView);
    Toolbars.createCollapseAnimation(this, scrollView, titleView1, titleView2);
    // first() means only the first cached profile fills the card, so later profile updates don't
    // overwrite the text being edited.
    bind(SeldaZaApp.get().api().getCachedMe().first(), me -> bindProfile(me));
    // skip(1) drops the first value this subscriber receives. A BehaviorRelay replays its latest
    // value on subscribe, so the first text change seen is not validated.
    bind(greetingRelay.skip(1), text -> validateGreeting(text));
    // Only true values from SoftInputs pass the filter, and each one scrolls the page to the
    // bottom.
    bind(SoftInputs.asObservable((Activity) context).filter(b -> b),
        b -> scrollToBottom(b));
    greetingView.setOnEditorActionListener((textView, actionId, event) -> onEditorAction(
        textView, actionId, event));
    Compats.getSharedElementEnterTransition(context)
        .ifPresent(transition -> addTransitionListener(transition));
    ViewCompat.setElevation(cardView, Views.dpToPx(8.0F));
  }

  public final void showLoading() {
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
   * Click listeners
   *****************************************************************************/

  @OnClick(R.id.confirm)
  public void onConfirmClick() {
    Views.hideSoftInput(greetingView);
    showLoading();
    // first() takes a single user id, and flatMap turns it into one profile update, so a later id
    // change cannot send a second update.
    bind(SeldaZaApp.get().api().getUserId().first()
            .flatMap(this::updateGreeting),
        response -> onUpdateSucceeded(response),
        throwable -> onUpdateFailed(throwable));
  }

  private Observable<Response<Body>> updateGreeting(Long userId) {
    // The greeting is trimmed before sending, so "  Hi  " is saved as "Hi".
    ProfileUpload profileUpload = new ProfileUpload.Builder()
        .setUserId(userId)
        .setGreeting(greetingView.getText().toString().trim())
        .buildWithNullable();
    return SeldaZaApp.get().api().updateProfile(profileUpload);
  }

  @OnClick(R.id.close)
  public void onCloseClick() {
    closeAction.call();
  }

  @OnTextChanged(R.id.greeting)
  public void onGreetingChanged(@NonNull Editable editable) {
    greetingRelay.call(editable);
  }
}
