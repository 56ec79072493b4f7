/*
 * Collects an email address for a password reset and sends the reset request through the app's
 * API. Each text change flows from onEmailChanged into the emailChanges relay. That relay drives
 * the confirm button's enabled state and also supplies the value sent on confirm. A loading dialog
 * is shown before the request and dismissed on the response or on an error. Only a successful
 * response hands the email to onResetSuccessAction.
 */
package me.seldaza.android.ui.auth;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.rengwuxian.materialedittext.MaterialEditText;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.dialog.LoadingDialog;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.util.Strings;
import me.seldaza.unit.Unit;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;

public class ResetPasswordInputUnit extends Unit {

    public final Context context;

    public final Action1<String> onResetSuccessAction;

    /**
     * A BehaviorRelay keeps the latest email, so first() in onConfirmClick gets the current text
     * at once rather than waiting for the next keystroke.
     */
    public final BehaviorRelay<CharSequence> emailChanges;

    @BindView(R.id.email) public MaterialEditText emailView;

    @BindView(R.id.confirm) public View confirmButton;

    public LoadingDialog loadingDialog;

    public ResetPasswordInputUnit(@NonNull Context context,
                                  @NonNull Action1<String> onResetSuccessAction) {
        this.context = context;
        this.onResetSuccessAction = onResetSuccessAction;
        emailChanges = BehaviorRelay.create();
    }

    @Override public void attach(@NonNull View view) {
        super.attach(view);

        // Each emitted email re-checks the button: "a@b" enables it, "ab" disables it.
        bind(emailChanges, this::updateConfirmButton);
        emailView.setOnEditorActionListener(this::onEmailEditorAction);
    }

    private void updateConfirmButton(CharSequence email) {
        // Presence of "@" is the only check made before the request can be sent.
        confirmButton.setEnabled(Strings.contains(email.toString(), "@"));
    }

    private boolean onEmailEditorAction(TextView view, int actionId, KeyEvent event) {
        // While the button is disabled, returning true consumes the keyboard action, so Done does
        // nothing.
        if (!confirmButton.isEnabled()) {
            return true;
        }
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onConfirmClick();
            return true;
        }
        // Returning false leaves actions other than Done to the platform's default handling.
        return false;
    }

    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public final void showLoading() {
        // The dialog is created lazily on first use and then reused for later requests.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        loadingDialog.show(context);
    }

    @OnClick(R.id.confirm) public void onConfirmClick() {
        Views.hideSoftInput(emailView);
        showLoading();
        // first() takes a single email, so each click makes one request; flatMap turns that email
        // into the API call, and bind routes the result to the two callbacks.
        bind(emailChanges
                .first()
                .flatMap(ResetPasswordInputUnit::requestPasswordReset),
                this::onResetResponse, this::onResetError);
    }

    public static Observable requestPasswordReset(CharSequence email) {
        return SeldaZaApp
                .get()
                .api()
                .resetPassword(email.toString());
    }

    private void onResetResponse(Response response) {
        dismissLoading();
        // An HTTP error status has already been shown by the status callback; the screen stays.
        if (!response.isSuccessful()) return;
        // The email is read from the view here, not from the relay.
        onResetSuccessAction.call(emailView.getText().toString());
    }

    private void onResetError(Throwable throwable) {
        // On a failed request only the dialog goes away, so the user can edit and retry.
        dismissLoading();
    }

    @OnTextChanged(R.id.email) public void onEmailChanged(@NonNull Editable editable) {
        // Every text change reaches the relay, which is the single source for both button state
        // and the request value.
        emailChanges.call(editable);
    }
}
