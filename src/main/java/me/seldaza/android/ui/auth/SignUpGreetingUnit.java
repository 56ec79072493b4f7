/*
 * Shows a sign-up page where the user edits the profile greeting on a card colored with their
 * company's color. When the visibility stream first emits true, the cached profile fills the card
 * and records the stored greeting. From then on each text change is checked against that greeting
 * to enable confirm. Confirm, from the button or the keyboard's done action, fetches the user id
 * and uploads the trimmed greeting, then runs doneAction on success or only clears loading on
 * failure. Close and back both run closeAction.
 */
package me.seldaza.android.ui.auth;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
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
import com.jakewharton.rxrelay.PublishRelay;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.util.SoftInputs;
import me.seldaza.android.ui.util.Toolbars;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.util.Strings;
import me.seldaza.android.util.Toasts;
import me.seldaza.api.source.remote.Body;
import me.seldaza.api.source.remote.Me;
import me.seldaza.api.source.remote.ProfileUpload;
import me.seldaza.unit.Unit;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action0;

public class SignUpGreetingUnit extends Unit implements Unit.OnBackPressed {

  @BindView(R.id.title_1) public View titleView1;
  @BindView(R.id.title_2) public View titleView2;
  @BindView(R.id.scroll) public NestedScrollView scrollView;
  @BindView(R.id.card) public View cardView;
  @BindView(R.id.logo) public ImageView logoView;
  @BindView(R.id.placeholder) public TextView placeholderView;
  @BindView(R.id.photo) public ImageView photoView;
  @BindView(R.id.job) public TextView jobView;
  @BindView(R.id.greeting) public EditText greetingView;
  @BindView(R.id.confirm) public View confirmButton;

  public final Context context;
  public final Observable<Boolean> visibility;
  public final PublishRelay<Boolean> loadingRelay;
  /**
   * Holds the latest greeting text. Every edit, including the setText in bindProfile, is pushed
   * here by onGreetingChanged.
   */
  public final BehaviorRelay<CharSequence> greetingRelay;
  public final Action0 doneAction;
  public final Action0 closeAction;
  /**
   * Empty until bindProfile runs, and while it is empty validateGreeting keeps confirm disabled.
   */
  public Optional<String> originalGreeting;

  public SignUpGreetingUnit(@NonNull Context context, @NonNull Observable<Boolean> visibility,
      @NonNull PublishRelay<Boolean> loadingRelay, @NonNull Action0 closeAction,
      @NonNull Action0 doneAction) {
    this.context = context;
    this.visibility = visibility;
    this.loadingRelay = loadingRelay;
    this.closeAction = closeAction;
    this.doneAction = doneAction;
    this.greetingRelay = BehaviorRelay.create();
    this.originalGreeting = Optional.empty();
  }

  @Override
  public void attach(@NonNull View view) {
    super.attach(view);

    Toolbars.createCollapseAnimation(this, scrollView, titleView1, titleView2);

    // The streams are subscribed once, when the page is first shown.
    bind(visibility.filter(visibility -> visibility).first(), visibility -> subscribeStreams());

    // Each time the soft keyboard is reported visible, the page scrolls down so the lower content
    // stays in view.
    bind(SoftInputs.asObservable(((Activity) context))
        .filter(visibility -> visibility), visibility -> scrollToBottom());

    greetingView.setOnEditorActionListener(this::onEditorAction);

    ViewCompat.setElevation(cardView, Views.dpToPx(8.0F));
  }

  @OnTextChanged(R.id.greeting)
  public void onGreetingChanged(@NonNull Editable text) {
    greetingRelay.call(text);
  }

  @OnClick(R.id.confirm)
  public void onConfirmClick() {
    Views.hideSoftInput(greetingView);
    // Loading is switched on before the request; only the error path switches it off, while
    // success hands over to doneAction.
    loadingRelay.call(true);
    // first() takes a single user id, so one click sends at most one profile update.
    bind(SeldaZaApp.get().api().getUserId().first()
            .flatMap(userId -> updateGreeting(userId)),
        response -> onConfirmSuccess(response),
        throwable -> onConfirmError(throwable));
  }

  @OnClick(R.id.close)
  public void onCloseClick() {
    closeAction.call();
  }

  @Override
  public void onBackPressed() {
    closeAction.call();
  }

  private void subscribeStreams() {
    bind(SeldaZaApp.get().api().getCachedMe().first(), me -> bindProfile(me));
    // skip(1) drops the first value this subscription receives, such as the replayed latest text,
    // so validation starts with the next change.
    bind(greetingRelay.skip(1), text -> validateGreeting(text));
  }

  private void validateGreeting(CharSequence text) {
    // Text over 120 characters shows a toast and disables confirm; this branch leaves the button's
    // visibility unchanged.
    if (text.length() > 120) {
      Toasts.message(context, R.string.error_greeting_length);
      confirmButton.setEnabled(false);
    } else {
      // Enabled only once the profile is loaded and the text is non-empty, not all whitespace and
      // different from the stored greeting. For example, with stored "Hi", the text "Hi" disables
      // confirm and "Hi!" enables it.
      Views.setVisibleWithSlide(confirmButton).setEnabled(originalGreeting.isPresent() &&
          text.length() > 0 && !Strings.isWhitespace(text.toString()) &&
          Strings.isNotEquals(originalGreeting.get(), text));
    }
  }

  private void scrollToBottom() {
    scrollView.smoothScrollTo(0, scrollView.getBottom());
  }

  private void bindProfile(Me me) {
    // If the company has a logo URL it is loaded; otherwise the logo is hidden and the company
    // name is shown in its place.
    me.getUser().getCompany().getLogoUrl().ifPresentOrElse(logoUrl -> loadLogo(logoUrl), () -> {
      Views.setGone(logoView);
      Views.setVisible(placeholderView);
      placeholderView.setText(me.getUser().getCompany().getName());
    });

    Glide.with(context)
        .load(me.getUser().getPhotoUrl())
        .centerCrop()
        .crossFade()
        .into(photoView);

    jobView.setText(me.getProfile().getJob());
    Views.setVisibleOrGone(jobView, Strings.isNotEmpty(me.getProfile().getJob()));

    // Recorded before setText, because setText fires onGreetingChanged and the comparison must
    // already see the stored greeting, which leaves confirm disabled for unchanged text.
    originalGreeting = Optional.of(me.getProfile().getGreeting());
    greetingView.setText(me.getProfile().getGreeting());
    greetingView.setSelection(0);

    // Color.parseColor throws IllegalArgumentException on an unparsable color string; the same
    // company color also fills the card below.
    greetingView.setBackgroundColor(Color.parseColor(me.getUser().getCompany().getColor()));
    greetingView.requestFocus();

    ((GradientDrawable) cardView.getBackground())
        .setColor(Color.parseColor(me.getUser().getCompany().getColor()));
  }

  private void loadLogo(String logoUrl) {
    Glide.with(context)
        .load(logoUrl)
        .fitCenter()
        .crossFade()
        .into(logoView);
  }

  private boolean onEditorAction(@NonNull TextView view, int actionId, KeyEvent event) {
    // While confirm is disabled, false lets the editor handle the action normally; only done with
    // confirm enabled submits.
    if (!confirmButton.isEnabled()) {
      return false;
    }
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      onConfirmClick();
      return true;
    }
    return false;
  }

  private Observable<Response<Body>> updateGreeting(Long userId) {
    return SeldaZaApp.get().api().updateProfile(new ProfileUpload.Builder()
        .setUserId(userId)
        .setGreeting(greetingView.getText().toString().trim())
        .buildWithNullable());
  }

  private void onConfirmSuccess(Response<Body> response) {
    // Loading is not cleared here; the next step is left to doneAction.
    doneAction.call();
  }

  private void onConfirmError(Throwable throwable) {
    // A failure only stops the loading state, and the user stays on the page.
    loadingRelay.call(false);
  }
}
