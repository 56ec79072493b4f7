/*
 * Waits for a sign-up email address to be confirmed. Each (id, email) pair from
 * pendingVerifications is handled on the main thread. While the pager is on the verify page, a
 * pair replaces any running poll with a new one that asks the API whether that id is verified, and
 * it also shows the email split into local part and domain. A confirmed result is passed as email
 * and token to onVerified. The shared CompositeSubscription is cleared before each poll starts and
 * on finish, so at most one poll runs at a time. The code link opens code entry for the first
 * pending email, and the contact link opens a mail chooser with support details.
 */
package me.seldaza.android.ui.auth;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.OnClick;

import com.annimon.stream.function.Supplier;

import java.util.concurrent.TimeUnit;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.util.Devices;
import me.seldaza.android.util.Preferences;
import me.seldaza.android.util.Strings;
import me.seldaza.android.util.Toasts;
import me.seldaza.api.source.remote.Verified;
import me.seldaza.unit.Unit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action2;
import rx.subscriptions.CompositeSubscription;

/**
 * <b><u>src</u></b>
 *     <p>ui/auth/SignUpVerifyUnit.java</p>
 * <b><u>role</u></b>
 *     <p>展示sign up验证项</p>
 */

public class SignUpVerifyUnit extends Unit implements Unit.OnBackPressed {

    @BindView(R.id.email) public TextView emailView;
    @BindView(R.id.domain) public TextView domainView;
    @BindView(R.id.code) public TextView codeView;
    @BindView(R.id.contact) public TextView contactView;

    public final Context context;
    /**
     * Each pair holds a verification id, used for polling, and an email address, used for display
     * and callbacks.
     */
    public final Observable<Pair<Long, String/*email*/>> pendingVerifications;
    public final Supplier<Integer> positionSupplier;
    public final Action0 onFinish;
    public final Action2<String/*email*/, String/*token*/> onVerified;

    public SignUpVerifyUnit(@NonNull Context context,
                            @NonNull Observable<Pair<Long, String>> pendingVerifications,
                            @NonNull Supplier<Integer> positionSupplier,
                            @NonNull Action0 onFinish,
                            @NonNull Action2<String, String> onVerified) {
        this.context = context;
        this.pendingVerifications = pendingVerifications;
        this.positionSupplier = positionSupplier;
        // Every finish path (back, close) clears the polling subscription before the caller's
        // action runs.
        this.onFinish = () -> finishWith(onFinish);
        this.onVerified = onVerified;
    }

    public final CompositeSubscription subscriptions = new CompositeSubscription();

    private Boolean shouldVerify(Pair<Long, String/*email*/> p) {
        // Polling starts only while the pager shows the verify page (position 2). The pair itself is
        // not consulted.
        return positionSupplier.get() == 2;
    }

    /**
     * Turning an unconfirmed result into an error is what drives the retry in the poll.
     */
    public static Observable<Verified> requireConfirmed(Verified v) {
        return v.isConfirmed() ?
                Observable.just(v) : Observable.error(new IllegalStateException());
    }

    /**
     * The Verified value is ignored; if the email view is empty, the confirmed result is filtered
     * out and the caller is never notified.
     */
    private Boolean isEmailFilled(Verified v) {
        return emailView.length() > 0;
    }

    private void notifyVerified(Pair<Long, String/*email*/> p, Verified v) {
        if (v.isConfirmed()) {
            onVerified.call(p.second, v.getToken());
        }
    }

    /**
     * Each attempt requests isVerified(id) and waits one second before passing the response on. An
     * unconfirmed answer becomes an error, and retry() resubscribes, which sends a new request,
     * and it does the same for network errors, without limit. A confirmed answer with the email
     * shown reaches notifyVerified.
     */
    private void startVerificationPolling(Pair<Long, String/*email*/> p) {
        // Clearing first means a newer pair cancels the previous poll instead of running beside
        // it.
        subscriptions.clear();
        // polls until the address is confirmed
        subscriptions.add(bind(
                SeldaZaApp.get().api().isVerified(p.first)
                        .delay(1, TimeUnit.SECONDS)
                        .flatMap(v -> requireConfirmed(v)).filter(v -> isEmailFilled(v)).retry(),
                v -> notifyVerified(p, v)));
    }

    private void showSplitEmail(Pair<Long, String/*email*/> p) {
        emailView.setText(TextUtils.split(p.second, "@")[0]);
        domainView.setText("@" + TextUtils.split(p.second, "@")[1]);
    }

    private void finishWith(Action0 then) {
        subscriptions.clear();
        then.call();
    }

    @Override public void attach(@NonNull View root) {
        super.attach(root);
        // Underlining makes these text views read as links.
        codeView.setPaintFlags(codeView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        contactView.setPaintFlags(codeView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // doOnNext starts polling before showSplitEmail runs, so each pair that passes the page
        // filter is both polled and displayed.
        bind(
                pendingVerifications.observeOn(AndroidSchedulers.mainThread())
                        .filter(p -> shouldVerify(p))
                        .doOnNext(p -> startVerificationPolling(p)),
                p -> showSplitEmail(p));
    }

    @Override public void onBackPressed() {
        onFinish.call();
    }

    @OnClick(R.id.close) public void onCloseClick() {
        // Emptying the email makes isEmailFilled reject any result that is still in flight.
        emailView.setText(Strings.EMPTY);
        onFinish.call();
    }

    private void startVerifyCodeActivity(Pair<Long, String/*email*/> p) {
        context.startActivity(SignUpVerifyCodeActivity.intent(context, p.second));
    }

    @OnClick(R.id.code)
    public void onCodeClick() {
        // Only the first pending pair is used to open code entry.
        bind(pendingVerifications.first(), p -> startVerifyCodeActivity(p));
    }

    private static final String EMAIL_ADDRESS_OF_DEVELOPER = "support@mail.example";

    @OnClick(R.id.contact)
    public void onContactClick() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { EMAIL_ADDRESS_OF_DEVELOPER });
        intent.putExtra(Intent.EXTRA_SUBJECT, "[커피한잔] 인증문의 메일입니다.");
        // The separator block gives the recipient the stored sign-up company and email, device
        // info and app version.
        String supportInfo = "\n\n--------------------------\n"
                + "이 내용을 지우지 말아주세요.\n"
                + "Company : " + Preferences.signUpCompanyId().get()
                + "\nEmail : " + Preferences.signUpEmail().get()
                + "\nDevice : " + Devices.getInfo()
                + "\nVersion : " + SeldaZaApp.get().versionName()
                + "\n--------------------------\n";
        intent.putExtra(Intent.EXTRA_TEXT, supportInfo);
        // Devices with no app able to send mail throw ActivityNotFoundException, which is turned
        // into a warning toast.
        try {
            context.startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (ActivityNotFoundException e) {
            Toasts.warning(context, R.string.error_not_found_email_client);
        }
    }
}
