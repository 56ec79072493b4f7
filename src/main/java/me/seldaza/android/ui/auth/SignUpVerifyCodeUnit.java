/*
 * Shows a code-entry screen for the given contact and confirms the code through the API. As the
 * user types, the confirm button is shown and enabled only while exactly five characters are
 * entered. Tapping confirm shows a loading dialog and requests confirmation, with the response
 * delayed by 1500 ms. Success runs onDone, and a failure only dismisses the dialog. The close
 * button also runs onDone, and every onDone call hides the soft keyboard before running the
 * caller's action. The bound view fields must be filled before attach runs.
 */
package me.seldaza.android.ui.auth;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.concurrent.TimeUnit;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.dialog.LoadingDialog;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.ui.widget.VerifyEditText;
import me.seldaza.api.source.remote.Confirmation;
import me.seldaza.unit.Unit;

import rx.functions.Action0;

/**
 * <b><u>src</u></b>
 *     <p>ui/auth/SignUpVerifyCodeUnit.java</p>
 * <b><u>role</u></b>
 *     <p>展示sign验证项</p>
 */

public class SignUpVerifyCodeUnit extends Unit {

    @BindView(R.id.scroll) public ScrollView scrollView;

    @BindView(R.id.description) public TextView descriptionView;
    @BindView(R.id.verify_edit) public VerifyEditText verifyEditView;
    @BindView(R.id.confirm) public View confirmButton;

    public final Context context;
    public final String contact;
    public final Action0 onDone;

    public SignUpVerifyCodeUnit(@NonNull Context context, @NonNull String contact,
                                @NonNull Action0 onDone) {
        this.context = context;
        this.contact = contact;
        // Wrapping the caller's action here means that both close and successful confirmation hide
        // the keyboard before the caller's action runs.
        this.onDone = () -> hideSoftInputAndRun(onDone);
    }

    private void updateConfirmButton(String text) {
        // Only a length of exactly five shows the button: four characters hide it, and so do six.
        boolean visible = text.length() == 5;
        Views.setVisibleWithSlideOrNothing(confirmButton, visible).setEnabled(visible);
        if (visible) {
            // Scrolling to the bottom brings the button that has just been revealed into view.
            scrollView.smoothScrollTo(0, scrollView.getBottom());
        }
    }

    private void hideSoftInputAndRun(Action0 then) {
        Views.hideSoftInput(verifyEditView);
        then.call();
    }

    @Override public void attach(@NonNull View root) {
        super.attach(root);
        // The contact is formatted into the description string resource.
        descriptionView.setText(context.getString(R.string.verify_by_code_description, contact));
        verifyEditView.setOnTextChangedListener(this::updateConfirmButton);
    }

    /**
     * The dialog is created on the first showLoading call and reused afterwards; until then it is
     * null, so dismissLoading does nothing.
     */
    public LoadingDialog loadingDialog;

    public final void dismissLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    public final void showLoading() {
        if (loadingDialog == null) loadingDialog = new LoadingDialog();
        loadingDialog.show(context);
    }

    @OnClick(R.id.close)
    public void onCloseClick() {
        onDone.call();
    }

    @OnClick(R.id.confirm)
    public void onConfirmClick() {
        String code = verifyEditView.getText();
        // Codes shorter than five characters are ignored here; longer ones pass this check even
        // though the button is hidden for them.
        if (code.length() < 5) return;
        showLoading();
        // The 1500 ms delay holds back both the success and the error result; the outcome goes to
        // onConfirmed or onConfirmError.
        bind(
                SeldaZaApp.get().api().confirmation(code).delay(1500, TimeUnit.MILLISECONDS),
                confirmation -> onConfirmed(confirmation),
                throwable -> onConfirmError(throwable));
    }

    private void onConfirmed(Confirmation confirmation) {
        onDone.call();
    }

    private void onConfirmError(Throwable throwable) {
        // Dismissing only the dialog leaves the entered code in place, so the user can tap confirm
        // again.
        dismissLoading();
    }

}
