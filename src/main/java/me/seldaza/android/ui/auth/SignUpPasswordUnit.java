/*
 * Runs the password step of sign-up. The user types the password twice, the confirm button appears
 * only when both fields match and hold at least 6 characters, and confirming creates the password
 * and then signs in. The view binding's text watchers call the change handlers, which publish on
 * passwordChanges. attach subscribes updateConfirmState to that relay, and a PublishRelay keeps no
 * value, so edits made before attach are not replayed. On confirm, one credentials pair is taken:
 * createPasswordFor sends its second element, then signInAfterCreate reads credentials again and
 * signInWithPassword sends the first element.
 */
package me.seldaza.android.ui.auth;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jakewharton.rxrelay.PublishRelay;
import com.rengwuxian.materialedittext.MaterialEditText;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.util.AsteriskPasswordTransformationMethod;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.util.Strings;
import me.seldaza.android.util.Toasts;
import me.seldaza.api.source.remote.Body;
import me.seldaza.api.source.remote.Me;
import me.seldaza.unit.Unit;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class SignUpPasswordUnit extends Unit implements Unit.OnBackPressed {

    @BindView(R.id.scroll) public ScrollView scrollView;
    @BindView(R.id.password1) public MaterialEditText passwordView1;
    @BindView(R.id.password2) public MaterialEditText passwordView2;
    @BindView(R.id.confirm) public View confirmButton;

    public final Context context;
    /**
     * Each emission is a pair whose first element goes to signIn and whose second goes to
     * createPassword; each request uses only one emission per call.
     */
    public final Observable<Pair<String, String>> credentials;
    public final PublishRelay<Boolean> loadingRelay;
    /**
     * Created here rather than passed in, so it only carries this unit's field edits, always as
     * the second field's text.
     */
    public final PublishRelay<CharSequence> passwordChanges;
    /**
     * Run both by the system back press and by the close button.
     */
    public final Action0 closeAction;
    /**
     * Receives true when the signed-in user's Me has a profile, and false when getProfile returns
     * null.
     */
    public final Action1<Boolean> onSignedIn;

    public SignUpPasswordUnit(@NonNull Context context,
                              @NonNull PublishRelay<Boolean> loadingRelay,
                              @NonNull Observable<Pair<String, String>> credentials,
                              @NonNull Action0 closeAction,
                              @NonNull Action1<Boolean> onSignedIn) {
        this.context = context;
        this.loadingRelay = loadingRelay;
        this.credentials = credentials;
        this.closeAction = closeAction;
        this.onSignedIn = onSignedIn;

        this.passwordChanges = PublishRelay.create();
    }

    @Override public void attach(@NonNull View view) {
        super.attach(view);

        // Only the second field reacts to keyboard actions; returning true from onEditorAction
        // consumes the action.
        passwordView2.setOnEditorActionListener((textView, actionId, event) ->
            onEditorAction(textView, actionId, event));

        // Recomputes the confirm button's state whenever either field changes.
        bind(passwordChanges, this::updateConfirmState);

        View.OnFocusChangeListener onFocusChangeListener =
            (v, hasFocus) -> onFocusScroll(v, hasFocus);
        passwordView1.setOnFocusChangeListener(onFocusChangeListener);
        passwordView2.setOnFocusChangeListener(onFocusChangeListener);

        passwordView1.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        passwordView2.setTransformationMethod(new AsteriskPasswordTransformationMethod());
    }

    @Override public void onBackPressed() {
        closeAction.call();
    }

    @OnClick(R.id.close) public void onCloseClick() {
        closeAction.call();
    }

    /**
     * Emits true on loadingRelay before any request. Both the success and error paths emit false,
     * so the loading state is always cleared.
     */
    @OnClick(R.id.confirm) public void onConfirmClick() {
        loadingRelay.call(true);
        Views.hideSoftInput(passwordView2);

        // Only the second field's text is sent. The confirm button is visible and enabled only
        // while that text equals the first field, and the keyboard path checks equality before it
        // confirms.
        String password = passwordView2.getText().toString();
        // first() takes a single credentials emission, so later emissions cannot start another
        // request. Success goes to handleSignUpResponse, and any error, including a rejected
        // create, goes to handleError.
        bind(credentials
                .first()
                .flatMap(pair -> createPasswordFor(password, pair))
                .flatMap(passwordResponse -> signInAfterCreate(password, passwordResponse)),
            this::handleSignUpResponse,
            this::handleError);
    }

    @OnTextChanged(R.id.password1) public void onPasswordChanged1(@NonNull Editable e) {
        // The confirm state is checked again against the second field's text.
        passwordChanges.call(passwordView2.getText());

        // An empty field uses the primary color and a non-empty one red, while the helper text
        // shows only for 1 to 5 characters. With 3 characters the field is red and shows
        // password_error_2; with 6 it is red with empty helper text.
        passwordView1.setErrorColor(context.getResources()
            .getColor(e.length() == 0 ? R.color.primary : R.color.red));
        passwordView1.setHelperText((e.length() > 0 && e.length() < 6)
            ? context.getResources().getString(R.string.password_error_2) : Strings.EMPTY);
    }

    @OnTextChanged(R.id.password2) public void onPasswordChanged2(@NonNull Editable e) {
        // Edits to either field feed passwordChanges with this field's text, so updateConfirmState
        // runs when either field changes.
        passwordChanges.call(e);

        passwordView2.setErrorColor(context.getResources()
            .getColor(e.length() == 0 ? R.color.primary : R.color.red));
        passwordView2.setHelperText((e.length() > 0 && e.length() < 6)
            ? context.getResources().getString(R.string.password_error_2) : Strings.EMPTY);
    }

    /**
     * The checks run in order. A mismatch such as "abc123" against "abc124" shows a toast and
     * consumes any action. A hidden confirm button also consumes the action without confirming.
     * Only then does IME_ACTION_DONE confirm, and other actions return false so the default
     * handling runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent e) {
        if (Strings.isNotEquals(passwordView1.getText().toString(), passwordView2.getText().toString())) {
            Toasts.message(context, R.string.password_error_3);
            return true;
        }

        if (!Views.isVisible(confirmButton)) return true;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onConfirmClick();
            return true;
        }
        return false;
    }

    private void updateConfirmState(@NonNull CharSequence password2) {
        CharSequence password1 = passwordView1.getText();
        // TextUtils.equals compares contents. "secret1" in both fields shows the button, while
        // "abcde" in both stays hidden and disabled because it has only 5 characters.
        boolean visible = TextUtils.equals(password1, password2) && password2.length() >= 6;
        Views.setVisibleWithSlideOrNothing(confirmButton, visible).setEnabled(visible);
        if (visible) {
            // Brings the newly shown button into view.
            scrollView.smoothScrollTo(0, scrollView.getBottom());
        }
    }

    private void onFocusScroll(View v, boolean hasFocus) {
        if (hasFocus) {
            // Scrolls whenever either field gains focus; losing focus does nothing.
            scrollView.smoothScrollTo(0, scrollView.getHeight());
        }
    }

    public static Observable<Response<Body>> createPasswordFor(String password, Pair<String, String> pair) {
        return SeldaZaApp.get().api().createPassword(pair.second, password);
    }

    public static Observable<Response<Body<Me>>> signInWithPassword(String password, Pair<String, String> pair) {
        // Sends the pair's first element, not the second one that createPasswordFor uses.
        return SeldaZaApp.get().api().signIn(pair.first, password);
    }

    /**
     * A create answered with an HTTP error status (already shown by the status callback) ends the
     * chain. Otherwise the credentials are read again and the sign-in goes ahead with the same
     * password.
     */
    private Observable<Response<Body<Me>>> signInAfterCreate(
        String password, Response<Body> response) {
        if (!response.isSuccessful()) {
            // For example, a 400 reply becomes an error reading "password not created: HTTP 400",
            // which ends up in handleError.
            return Observable.error(new IllegalStateException("password not created: HTTP " + response.code()));
        }
        // The credentials are taken again with first(); if that observable never emits, the
        // sign-in never starts.
        return credentials
            .first()
            .flatMap(pair -> signInWithPassword(password, pair));
    }

    private void handleSignUpResponse(Response<Body<Me>> response) {
        // A sign-in answered with an HTTP error status has no body.
        if (!response.isSuccessful()) {
            loadingRelay.call(false);
            return;
        }
        // On success the result is read from the body's data, and onSignedIn runs before loading
        // is cleared.
        Me me = response.body().getData();
        onSignedIn.call(me.getProfile() != null);

        loadingRelay.call(false);
    }

    private void handleError(Throwable e) {
        // Every error only clears the loading state; nothing is shown here.
        loadingRelay.call(false);
    }
}
