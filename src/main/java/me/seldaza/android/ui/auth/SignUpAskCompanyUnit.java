/*
 * Drives a form that asks for a company to be added, taking a name and an email and sending them
 * through the app's API. Text changes flow into two relays, and their combined latest values
 * decide whether the confirm button is shown and enabled. Confirming shows a loading dialog, sends
 * the request and hides the keyboard. A response closes the screen after a delay with a toast,
 * while an error only removes the dialog.
 */
package me.seldaza.android.ui.auth;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jakewharton.rxrelay.PublishRelay;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.dialog.LoadingDialog;
import me.seldaza.android.ui.util.SoftInputs;
import me.seldaza.android.ui.util.Toolbars;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.util.Toasts;
import me.seldaza.unit.Unit;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action0;

public class SignUpAskCompanyUnit extends Unit {

    public final Context context;
    /**
     * Called by the close button and after a completed request to leave the screen.
     */
    public final Action0 finishAction;

    /**
     * Fed by the text watchers on each change to the name and email fields.
     */
    public final PublishRelay<String> nameRelay;
    public final PublishRelay<String> emailRelay;

    @BindView(R.id.title_1)
    public TextView titleView1;
    @BindView(R.id.title_2)
    public TextView titleView2;
    @BindView(R.id.scroll)
    public NestedScrollView scrollView;
    @BindView(R.id.name)
    public TextView nameEditView;
    @BindView(R.id.email)
    public TextView emailEditView;
    @BindView(R.id.confirm)
    public View confirmButton;

    /**
     * Created on the first showLoading and reused afterwards.
     */
    public LoadingDialog loadingDialog;

    public SignUpAskCompanyUnit(@NonNull Context context, @NonNull Action0 finishAction) {
        this.context = context;
        this.finishAction = finishAction;

        nameRelay = PublishRelay.create();
        emailRelay = PublishRelay.create();
    }

    @Override
    public void attach(@NonNull View view) {
        super.attach(view);

        Toolbars.createCollapseAnimation(this,
                scrollView,
                titleView1,
                titleView2);

        // While the confirm button is disabled, every editor action is consumed, so the keyboard's
        // done key does nothing; otherwise done confirms, and other actions fall through to
        // default handling.
        emailEditView.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (!confirmButton.isEnabled()) {
                return true;
            }

            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onConfirmClick();
                return true;
            }

            return false;
        });

        // combineLatest emits only once both relays have a value, that is after each field has
        // been edited at least once; from then on the button is shown and enabled only while both
        // texts are non-empty.
        bind(Observable.combineLatest(nameRelay, emailRelay, Pair::new), pair -> {
            Views.setVisibleWithSlideOrNothing(confirmButton,
                    View.VISIBLE,
                    !pair.first.isEmpty() && !pair.second.isEmpty())
                    .setEnabled(!pair.first.isEmpty() && !pair.second.isEmpty());
        });


        // Each time the soft keyboard opens, scrolls down by one height of the scroll view.
        bind(SoftInputs.asObservable(((Activity)context)).filter(b -> b),
                aBoolean -> scrollView.smoothScrollBy(0, scrollView.getHeight()));
    }

    @OnTextChanged(R.id.name)
    public void onNameChanged(@NonNull Editable name) {
        nameRelay.call(name.toString());
    }

    @OnTextChanged(R.id.email)
    public void onEmailChanged(@NonNull Editable email) {
        emailRelay.call(email.toString());
    }

    @OnClick(R.id.close)
    public void onBack() {
        finishAction.call();
    }

    @OnClick(R.id.confirm)
    public void onConfirmClick() {
        // The dialog shown here is dismissed by onRequestCompleted or onAskCompanyError.
        showLoading();

        bind(SeldaZaApp.get().api().askCompany(
                nameEditView.getText().toString(),
                emailEditView.getText().toString()),
                response -> onAskCompanyResponse(response),
                error -> onAskCompanyError(error));

        // Takes focus away from the text fields before the keyboard is hidden.
        confirmButton.requestFocus();
        confirmButton.setFocusableInTouchMode(true);

        Views.hideSoftInput(confirmButton);
    }

    public final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }

        loadingDialog.show(context);
    }

    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Waits 1500 ms on the unit's view before the toast, dismissal and finish.
     */
    private void onAskCompanyResponse(Response response) {
        getView().postDelayed(this::onRequestCompleted, 1500L);
    }

    /**
     * On failure the dialog is removed and the form stays open for another try.
     */
    private void onAskCompanyError(Throwable error) {
        dismissLoading();
    }

    private void onRequestCompleted() {
        Toasts.message(context, R.string.request_company_completed);
        dismissLoading();
        finishAction.call();
    }
}
