/*
 * Sign-in form in a bottom-sheet layout, with a sign-in button that is enabled only while both
 * email and password are non-empty. Text watchers push each field into its own relay, and
 * combineLatest pairs them to drive the button. Sign-in shows a loading dialog, calls the API with
 * the current field texts, and opens the main screen only on a successful response. In the alpha
 * flavor, a sheet lists test accounts; picking one fills both fields, and the change reaches the
 * button through the same relays.
 */
package me.seldaza.android.ui.auth;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.annimon.stream.Optional;
import com.jakewharton.rxrelay.PublishRelay;

import java.util.Arrays;

import me.seldaza.android.BuildConfig;
import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.dialog.LoadingDialog;
import me.seldaza.android.ui.main.MainActivity;
import me.seldaza.android.ui.util.AsteriskPasswordTransformationMethod;
import me.seldaza.android.ui.util.Toolbars;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.ui.widget.bottomsheet.BottomSheetLayout;
import me.seldaza.unit.RecyclerAdapter;
import me.seldaza.unit.Unit;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action0;

public class SignInUnit extends Unit {

    public final Context context;

    public final Optional<String> email;

    public final Action0 onCloseAction;

    /**
     * PublishRelays hold no value, so combineLatest emits only after both fields have changed at
     * least once.
     */
    public final PublishRelay<CharSequence> emailChanges;

    public final PublishRelay<CharSequence> passwordChanges;

    @BindView(R.id.scroll) public NestedScrollView scrollView;

    @BindView(R.id.title_1) public View titleView1;

    @BindView(R.id.title_2) public View titleView2;

    @BindView(R.id.email) public EditText emailView;

    @BindView(R.id.password) public EditText passwordView;

    @BindView(R.id.sign_in) public View signInButton;

    @BindView(R.id.accounts) public View testAccountsButton;

    @BindView(R.id.bottom_sheet) public BottomSheetLayout bottomSheetLayout;

    public LoadingDialog loadingDialog;

    public SignInUnit(@NonNull Context context,
                      @NonNull Optional<String> email,
                      @NonNull Action0 onCloseAction) {
        this.context = context;
        this.email = email;
        this.onCloseAction = onCloseAction;
        emailChanges = PublishRelay.create();
        passwordChanges = PublishRelay.create();
    }

    @Override public void attach(@NonNull View view) {
        super.attach(view);

        Toolbars.createCollapseAnimation(this, scrollView,
                titleView1,
                titleView2);

        // Each pair is the latest text of both fields: ("a", "") disables the button, and ("a",
        // "x") enables it.
        bind(Observable.combineLatest(emailChanges, passwordChanges, Pair::new),
                this::updateSignInButton);
        // A given email is filled in and focus moves to the password. Otherwise the email field
        // takes focus. Filled after the subscription above, so the email counts as typed.
        email.ifPresentOrElse(this::fillEmail, this::focusEmail);
        passwordView.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        // Focus on the password field scrolls the form upward.
        passwordView.setOnFocusChangeListener(this::scrollOnPasswordFocus);
        passwordView.setOnEditorActionListener(this::onPasswordEditorAction);
        // the test accounts button is only shown in the alpha flavor
        Views.setVisibleOrGone(testAccountsButton, TextUtils.equals(BuildConfig.FLAVOR, "alpha"));
    }

    private void focusEmail() {
        emailView.requestFocus();
    }

    private void updateSignInButton(Pair<CharSequence, CharSequence> pair) {
        // Only emptiness is checked here; unlike the reset screen, there is no "@" test.
        signInButton.setEnabled(pair.first.length() > 0 && pair.second.length() > 0);
    }

    private void scrollOnPasswordFocus(View view, boolean focused) {
        if (focused) {
            // The target is a third of the scroll view's bottom coordinate; for example, a bottom
            // of 900 scrolls to y 300.
            scrollView.smoothScrollTo(0, scrollView.getBottom() / 3);
        }
    }

    private boolean onPasswordEditorAction(TextView view, int actionId, KeyEvent event) {
        // While sign-in is disabled, the Done key is consumed and nothing is sent.
        if (!signInButton.isEnabled()) {
            return true;
        }
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onSignInClick();
            return true;
        }
        return false;
    }

    /**
     * Public so that SignInActivity can call it when a new link brings an email; it moves focus to
     * the password field and opens the keyboard there.
     */
    public void fillEmail(@NonNull String email) {
        emailView.setText(email);
        passwordView.requestFocus();
        Views.showSoftInput(passwordView);
    }

    /**
     * index is the tapped row's position in account_names and is used to index account_emails, so
     * the two arrays must list accounts in the same order and have the same length.
     */
    private void selectTestAccount(int index, View view) {
        bottomSheetLayout.dismissSheet();
        String[] emails = context.getResources().getStringArray(R.array.account_emails);
        emailView.setText(emails[index]);
        passwordView.setText("TEST_ACCOUNT_PASSWORD");
        // Moving focus to the button leaves both filled fields unfocused, ready to sign in.
        signInButton.requestFocus();
    }

    /**
     * Each row wraps a platform list item in a FrameLayout; the binder sets the name and rebinds
     * the click handler on every bind, so a recycled row selects its current index.
     */
    private RecyclerAdapter.ViewHolder createAccountRow(Integer viewType) {
        FrameLayout container = new FrameLayout(context);
        container.setLayoutParams(new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        container.addView(LayoutInflater
                .from(context)
                .inflate(android.R.layout.simple_list_item_1, null));
        return new RecyclerAdapter.ViewHolder<String>(container, (name, index) -> {
            ((TextView) container.getChildAt(0)).setText(name);
            container.setOnClickListener(view -> selectTestAccount(index, view));
        });
    }

    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        loadingDialog.show(context);
    }

    /**
     * If the keyboard is up, it is hidden and the method runs again after 200 ms, repeating until
     * the keyboard is gone before the sheet opens.
     */
    @OnClick(R.id.accounts) public void onAccountsClick() {
        if (Views.isKeyboardShown(emailView)) {
            Views.hideSoftInput(emailView);
            emailView.postDelayed(this::onAccountsClick, 200);
        } else {
            RecyclerView recyclerView = (RecyclerView) LayoutInflater
                    .from(context)
                    .inflate(R.layout.recycler, bottomSheetLayout, false);
            // Rows are built from account_names, and the chosen position is mapped to an email in
            // selectTestAccount.
            recyclerView.setAdapter(new RecyclerAdapter<>(
                    Arrays.asList(context
                            .getResources()
                            .getStringArray(R.array.account_names)),
                    this::createAccountRow));
            bottomSheetLayout.showWithSheetView(recyclerView);
            // Focus moves to the sheet once it is shown.
            bottomSheetLayout.requestFocus();
        }
    }

    @OnClick(R.id.close) public void onCloseClick() {
        onCloseAction.call();
    }

    @OnTextChanged(R.id.email) public void onEmailChanged(@NonNull Editable editable) {
        emailChanges.call(editable.toString());
    }

    @OnTextChanged(R.id.password) public void onPasswordChanged(@NonNull CharSequence text) {
        passwordChanges.call(text.toString());
    }

    @OnClick(R.id.reset_password) public void onResetPasswordClick() {
        context.startActivity(ResetPasswordActivity.intent(context));
    }

    @OnClick(R.id.sign_in) public void onSignInClick() {
        showLoading();
        // Field texts are read at click time; the result goes to onSignInResponse or onSignInError
        // through bind.
        bind(SeldaZaApp
                .get()
                .api()
                .signIn(emailView.getText().toString(), passwordView.getText().toString()),
                this::onSignInResponse, this::onSignInError);
        // After the request starts, focus moves to the button, which is then made focusable in
        // touch mode, and the keyboard is hidden.
        signInButton.requestFocus();
        signInButton.setFocusableInTouchMode(true);
        Views.hideSoftInput(signInButton);
    }

    private void onSignInResponse(Response response) {
        dismissLoading();
        // An HTTP error status has already been shown by the status callback.
        if (!response.isSuccessful()) return;
        // On success the main screen opens; this unit does not close itself.
        context.startActivity(MainActivity.intent(context));
    }

    private void onSignInError(Throwable throwable) {
        // On an error only the dialog is dismissed, and the form stays as it was.
        dismissLoading();
    }
}
