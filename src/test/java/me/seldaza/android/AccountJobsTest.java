/*
 * Robolectric tests that drive the account screens end to end against a stub server, whose Store
 * they seed and inspect. Each test launches an activity, types and clicks, uses await until a
 * background reply has been handled, and moves on with follow to the next activity of the expected
 * class. It then checks both the UI and the Store's users, sessions, mails and askings. The first
 * group walks through whole flows and the second pins down the input checks and error handling
 * those flows rely on. The private helpers seed a confirmed sign-up, start or resume the sign-up
 * pager, and find pages and company rows.
 */
package me.seldaza.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import me.seldaza.android.ui.auth.IntroActivity;
import me.seldaza.android.ui.auth.ResetPasswordActivity;
import me.seldaza.android.ui.auth.SignInActivity;
import me.seldaza.android.ui.auth.SignUpActivity;
import me.seldaza.android.ui.auth.SignUpAskCompanyActivity;
import me.seldaza.android.ui.auth.SignUpProfileActivity;
import me.seldaza.android.ui.auth.SignUpVerifyCodeActivity;
import me.seldaza.android.ui.main.MainActivity;
import me.seldaza.android.util.Preferences;
import me.seldaza.android.ui.widget.VerifyEditText;
import stubserver.Store;

/** Launch, intro, sign in, reset password, sign up; and the checks they rest on. */
public class AccountJobsTest extends JobTest {

    // ---------------------------------------------------------------------------------------------
    // Flows

    /** A new user, nothing preset: the launcher, Intro, the sign-in screen, and back to the main screen. */
    @Test
    public void launchWithoutTokenHandsOverToIntroAndSignsIn() {
        // Seeds the account that the e-mail and password typed below must match.
        server.store().addUser("mina@nurisoft.example", "secret77", "미나");
        // With no stored token, MainActivity hands off to Intro. The await holds until that start
        // has been recorded, so follow can read it.
        MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        IntroActivity intro = follow(main, IntroActivity.class);
        assertEquals("로그인", text(intro, R.id.sign_in));
        click(intro, R.id.sign_in);
        SignInActivity signIn = follow(intro, SignInActivity.class);
        type(signIn, R.id.email, "mina@nurisoft.example");
        type(signIn, R.id.password, "secret77");
        click(signIn, R.id.sign_in);
        // Sign-in completes asynchronously, so the test waits for the next activity to start
        // instead of checking right after the click.
        await(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        follow(signIn, MainActivity.class);
        // The stored access token must key an existing session in the Store, and the stored client
        // and uid must match that session.
        Store.Session session = server.store().sessions.get(Preferences.accessToken().get());
        assertNotNull(session);
        assertEquals(session.client, Preferences.client().get());
        assertEquals("mina@nurisoft.example", Preferences.uid().get());
    }

    @Test
    public void introOffersSignInAndSignUp() {
        IntroActivity intro = launch(IntroActivity.class, IntroActivity.intent(RuntimeEnvironment.getApplication()));
        // intro stays open across both clicks, so both buttons are checked on the same instance.
        click(intro, R.id.sign_in);
        assertNotNull(follow(intro, SignInActivity.class).findViewById(R.id.password));
        click(intro, R.id.sign_up);
        assertNotNull(follow(intro, SignUpActivity.class).pagerView);
    }

    @Test
    public void signInShowsServerMessageOnAWrongPassword() {
        server.store().addUser("mina@nurisoft.example", "secret77", "미나");
        SignInActivity signIn = launch(SignInActivity.class, SignInActivity.intent(RuntimeEnvironment.getApplication()));
        type(signIn, R.id.email, "mina@nurisoft.example");
        type(signIn, R.id.password, "wrong-pass");
        // Both fields are filled, so the button is enabled even though the password is wrong; only
        // the server rejects it.
        assertTrue(signIn.findViewById(R.id.sign_in).isEnabled());
        click(signIn, R.id.sign_in);
        await(() -> "이메일 또는 비밀번호가 올바르지 않아요.".equals(toast()));
        assertNull(shadowOf(signIn).getNextStartedActivity());
        // An empty token shows that the failed attempt stored no session on the device.
        assertEquals("", Preferences.accessToken().get());
    }

    @Test
    public void resetPasswordMailsATemporaryOneAndReturnsToSignIn() {
        server.store().addUser("jun@badabank.example", "oldpass1", "준");
        SignInActivity signIn = launch(SignInActivity.class, SignInActivity.intent(RuntimeEnvironment.getApplication()));
        click(signIn, R.id.reset_password);
        ResetPasswordActivity reset = follow(signIn, ResetPasswordActivity.class);
        type(reset, R.id.email, "jun@badabank.example");
        click(reset, R.id.confirm);
        // Reset finishes only after the server has answered, so waiting for isFinishing also waits
        // for the mail to exist.
        await(reset::isFinishing);

        // The newest mail is the reset mail. The temporary password is everything after the first
        // ": "; for a body "code: x1y2" this gives "x1y2", and it must equal the user's new
        // password.
        Store.Mail mail = server.store().mails.get(server.store().mails.size() - 1);
        assertEquals("jun@badabank.example", mail.to);
        String temporary = mail.body.substring(mail.body.indexOf(": ") + 2);
        assertEquals(temporary, server.store().userByEmail("jun@badabank.example").password);
        // getNextStartedActivity consumes the intent, unlike peek, so later checks will not see it
        // again.
        Intent back = shadowOf(reset).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), back.getComponent().getClassName());
        // a new sign-in screen opened with it: the e-mail filled in counts, the password enables sign-in
        SignInActivity fresh = launch(SignInActivity.class, back);
        assertEquals("jun@badabank.example", text(fresh, R.id.email));
        type(fresh, R.id.password, temporary);
        assertTrue(fresh.findViewById(R.id.sign_in).isEnabled());
        // The same intent is also delivered to the sign-in screen that is already open, whose
        // onNewIntent must fill in the e-mail as well.
        signIn.onNewIntent(back);
        assertEquals("jun@badabank.example", text(signIn, R.id.email));
        type(signIn, R.id.password, temporary);
        click(signIn, R.id.sign_in);
        await(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        follow(signIn, MainActivity.class);
    }

    @Test
    public void signUpFromCompanyToProfile() {
        // Started from Intro with nothing saved, so the pager begins on the company page (0).
        SignUpActivity signUp = startSignUp();
        // COMPANY: the paged list, then a search
        await(() -> row(signUp, "누리소프트") != null);
        click(page(signUp, 0).findViewById(R.id.search));
        ((TextView) page(signUp, 0).findViewById(R.id.search_edit)).setText("Hanbit");
        // The search replaces the list, and exactly one row must remain before the tap.
        await(() -> companyRows(signUp) == 1 && row(signUp, "한빛전자") != null);
        click(row(signUp, "한빛전자"));
        // Tapping a company moves the pager to the e-mail page (1).
        assertEquals(1, signUp.pagerView.getCurrentItem());

        // EMAIL: local part and the company's first domain
        assertEquals("@hanbit.example", text(page(signUp, 1), R.id.domain));
        ((TextView) page(signUp, 1).findViewById(R.id.email)).setText("sora");
        click(page(signUp, 1).findViewById(R.id.confirm));
        await(() -> signUp.pagerView.getCurrentItem() == 2);
        // Confirming the e-mail created a pending user in the Store under the full address: the
        // local part plus the company's domain.
        Store.User user = server.store().userByEmail("sora@hanbit.example");
        assertEquals("sora", text(page(signUp, 2), R.id.email));

        // VERIFY: by the mailed code; the polling of `confirmed` moves on
        click(page(signUp, 2).findViewById(R.id.code));
        SignUpVerifyCodeActivity code = follow(signUp, SignUpVerifyCodeActivity.class);
        ((VerifyEditText) code.findViewById(R.id.verify_edit)).editView.setText(user.confirmationCode);
        click(code, R.id.confirm);
        // Two waits follow: one for the verify screen to close, then one for the pager to reach
        // the nickname page (3).
        await(code::isFinishing);
        assertTrue(user.confirmed);
        await(() -> signUp.pagerView.getCurrentItem() == 3);

        // NICKNAME
        ((TextView) page(signUp, 3).findViewById(R.id.nickname)).setText("소라");
        click(page(signUp, 3).findViewById(R.id.confirm));
        await(() -> signUp.pagerView.getCurrentItem() == 4);
        // The nickname is already in the Store once the page advances, before the sign-up has
        // finished.
        assertEquals("소라", user.name);

        // PASSWORD -> signed in -> profile sign-up
        ((TextView) page(signUp, 4).findViewById(R.id.password1)).setText("sorapass");
        ((TextView) page(signUp, 4).findViewById(R.id.password2)).setText("sorapass");
        click(page(signUp, 4).findViewById(R.id.confirm));
        await(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        follow(signUp, SignUpProfileActivity.class);
        assertEquals("sorapass", user.password);
        // The status changes from pending to normal only once a password has been set.
        assertEquals("normal", user.status);
        // The session behind the stored token belongs to the new user.
        assertEquals(user.id, server.store().sessions.get(Preferences.accessToken().get()).userId);
    }

    @Test
    public void signUpAsksForAnUnlistedCompany() {
        SignUpActivity signUp = startSignUp();
        await(() -> row(signUp, "누리소프트") != null);
        click(page(signUp, 0).findViewById(R.id.search));
        ((TextView) page(signUp, 0).findViewById(R.id.search_edit)).setText("커피상사");
        // An unknown company leaves zero rows and shows report_company, which is the way to the
        // ask screen.
        await(() -> companyRows(signUp) == 0 && page(signUp, 0).findViewById(R.id.report_company).getVisibility() == View.VISIBLE);
        click(page(signUp, 0).findViewById(R.id.report_company));
        SignUpAskCompanyActivity ask = follow(signUp, SignUpAskCompanyActivity.class);
        type(ask, R.id.name, "커피상사");
        type(ask, R.id.email, "hr@coffee.example");
        click(ask, R.id.confirm);
        // the answer is taken 1.5 s (looper clock) before the toast and finish
        awaitDrawn(() -> server.store().companyAskings.size() == 1 && ask.isFinishing());
        assertTrue(ask.isFinishing());
        // The success toast appears only after the server has stored the asking.
        assertEquals(ask.getString(R.string.request_company_completed), toast());
        // the app sends the name as company_id and the contact address as question
        assertEquals("커피상사", server.store().companyAskings.get(0).get("company_id").getAsString());
        assertEquals("hr@coffee.example", server.store().companyAskings.get(0).get("question").getAsString());
    }

    // ---------------------------------------------------------------------------------------------
    // Checks these flows rest on

    @Test
    public void emptyOrMalformedEmail() {
        // sign in: the button waits for both fields
        SignInActivity signIn = launch(SignInActivity.class, SignInActivity.intent(RuntimeEnvironment.getApplication()));
        // Both fields are empty at launch, so sign-in starts disabled.
        assertFalse(signIn.findViewById(R.id.sign_in).isEnabled());
        type(signIn, R.id.password, "secret77");
        // Clearing the e-mail after typing the password keeps sign-in off, because both fields are
        // required.
        type(signIn, R.id.email, "");
        assertFalse(signIn.findViewById(R.id.sign_in).isEnabled());

        // reset: no "@" keeps confirm off; an address nobody signed up with gets the server's message
        ResetPasswordActivity reset = launch(ResetPasswordActivity.class, ResetPasswordActivity.intent(RuntimeEnvironment.getApplication()));
        // An address without "@" keeps confirm disabled without any request being sent.
        type(reset, R.id.email, "jun.badabank.example");
        assertFalse(reset.findViewById(R.id.confirm).isEnabled());
        // The mail count is taken before the attempt, so the last assert proves that no mail was
        // sent.
        int mails = server.store().mails.size();
        type(reset, R.id.email, "nobody@badabank.example");
        click(reset, R.id.confirm);
        await(() -> "가입된 이메일이 아니에요.".equals(toast()));
        // After the server's refusal the screen stays open.
        assertFalse(reset.isFinishing());
        assertEquals(mails, server.store().mails.size());

        // sign-up e-mail: a typed "@" is stripped with a warning (the domain is picked); one letter hides confirm
        SignUpActivity signUp = resumeSignUp("EMAIL", 1, null);
        TextView local = page(signUp, 1).findViewById(R.id.email);
        local.setText("sora@");
        // idle runs whatever the input handling posted to the main looper before the asserts read
        // the field.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("sora", local.getText().toString());
        assertEquals(signUp.getString(R.string.warning_email), toast());
        local.setText("s");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page(signUp, 1).findViewById(R.id.confirm).isEnabled());
    }

    @Test
    public void shortOrMismatchedPassword() {
        // A confirmed sign-up with a name set in the Store puts the user where the PASSWORD step
        // expects.
        Store.User user = confirmedSignUp("nari@solbit.example");
        server.store().createName(user.confirmationToken, "나리");
        SignUpActivity signUp = resumeSignUp("PASSWORD", user.companyId, user);
        // PASSWORD is page 4 of the pager.
        assertEquals(4, signUp.pagerView.getCurrentItem());
        View page = page(signUp, 4);
        MaterialEditText password1 = page.findViewById(R.id.password1);
        MaterialEditText password2 = page.findViewById(R.id.password2);
        // Three letters break the length rule, so both fields show password_error_2 and confirm
        // stays off.
        password1.setText("abc");
        password2.setText("abc");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(signUp.getString(R.string.password_error_2), password1.getHelperText());
        assertEquals(signUp.getString(R.string.password_error_2), password2.getHelperText());
        assertFalse(page.findViewById(R.id.confirm).isEnabled());

        // Matching eight-letter passwords enable confirm. Changing one letter of the first field
        // disables it again, so the check runs on every edit.
        password1.setText("narinari");
        password2.setText("narinari");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.findViewById(R.id.confirm).isEnabled());
        password1.setText("narinaru");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.findViewById(R.id.confirm).isEnabled());

        password1.setText("narinari");
        password2.setText("narinaru");
        // The IME done action with mismatched fields shows password_error_3 as a toast instead of
        // submitting.
        password2.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(signUp.getString(R.string.password_error_3), toast());
        assertFalse(page.findViewById(R.id.confirm).isEnabled());
        // Nothing reached the server: the user has no password and is still pending.
        assertNull(user.password);
        assertEquals("pending", user.status);
    }

    @Test
    public void shortOrTakenNickname() {
        Store.User user = confirmedSignUp("bora@mirair.example");
        SignUpActivity signUp = resumeSignUp("NICKNAME", user.companyId, user);
        View page = page(signUp, 3);
        MaterialEditText nickname = page.findViewById(R.id.nickname);
        // A one-letter nickname fails the local length check with nickname_error_2.
        nickname.setText("민");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(signUp.getString(R.string.nickname_error_2), nickname.getHelperText());
        assertFalse(page.findViewById(R.id.confirm).isEnabled());

        nickname.setText("민준");   // a seeded user's name
        // The taken-name message comes back from the server, so the test waits for it to appear in
        // the helper text.
        await(() -> "이미 사용 중인 닉네임이에요.".equals(String.valueOf(nickname.getHelperText())));
        // Confirming with a taken name keeps page 3 and leaves the Store's name unset.
        click(page.findViewById(R.id.confirm));
        assertEquals(3, signUp.pagerView.getCurrentItem());
        assertNull(user.name);
    }

    /** Calls answered with an HTTP error are not taken as done: the screen stays and nothing follows. */
    @Test
    public void httpErrorsKeepTheirScreens() throws Exception {
        Store.User user = confirmedSignUp("nari@solbit.example");
        server.store().createName(user.confirmationToken, "나리");
        SignUpActivity signUp = resumeSignUp("PASSWORD", user.companyId, user);
        // From here on every request is answered with HTTP 500, and asked records each path that
        // was requested.
        List<String> asked = answerEveryCallWith(500);

        // a password the server did not create is not signed in with
        View page = page(signUp, 4);
        ((TextView) page.findViewById(R.id.password1)).setText("narinari");
        ((TextView) page.findViewById(R.id.password2)).setText("narinari");
        click(page.findViewById(R.id.confirm));
        // Waits for the create-password request and for loading to end. sign_in.json must never be
        // called after that.
        await(() -> asked.contains("/users/create_password.json") && loaded(signUp));
        assertFalse(asked.contains("/users/sign_in.json"));
        assertNull(shadowOf(signUp).getNextStartedActivity());

        ResetPasswordActivity reset = launch(ResetPasswordActivity.class, ResetPasswordActivity.intent(RuntimeEnvironment.getApplication()));
        type(reset, R.id.email, "jun@badabank.example");
        click(reset, R.id.confirm);
        await(() -> asked.contains("/users/password.json") && loaded(reset));
        assertFalse(reset.isFinishing());
        assertNull(shadowOf(reset).getNextStartedActivity());

        SignUpAskCompanyActivity ask = launch(SignUpAskCompanyActivity.class, SignUpAskCompanyActivity.intent(RuntimeEnvironment.getApplication()));
        type(ask, R.id.name, "커피상사");
        type(ask, R.id.email, "hr@coffee.example");
        click(ask, R.id.confirm);
        await(() -> asked.contains("/company_askings.json"));
        await(() -> loaded(ask));
        // Moves the looper clock 2 s ahead, past the 1.5 s delay used on success, so a finish
        // would already have happened if the error had been taken as success.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ask.isFinishing());
        assertEquals(ask.getString(R.string.error_network_500), toast());
    }

    /** Back pressed once while the loading dialog shows goes back one step, not two. */
    @Test
    public void backWhileLoadingGoesBackOneStep() {
        Store.User user = confirmedSignUp("nari@solbit.example");
        server.store().createName(user.confirmationToken, "나리");
        SignUpActivity signUp = resumeSignUp("PASSWORD", user.companyId, user);
        // Pushing true into loadingRelay shows the loading dialog the same way a real request
        // does.
        signUp.loadingRelay.call(true);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = signUp.loadingDialog.getDialog();
        // Back is sent to the dialog as a down and up pair, the way a key press arrives.
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // From page 4, one step back is the nickname page (3).
        assertEquals(3, signUp.pagerView.getCurrentItem());
        // No MessageDialog was opened, so the single press did not go on to trigger a second
        // action.
        assertNull(signUp.getSupportFragmentManager().findFragmentByTag("MessageDialog"));
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    /** A pending sign-up whose company e-mail the server has confirmed, as after the VERIFY step. */
    private static Store.User confirmedSignUp(String email) {
        Store store = server.store();
        // Locks the Store so that these reads and writes do not interleave with the server's
        // handling of requests.
        synchronized (store) {
            long companyId = 0;
            for (Store.Company c : store.companies.values()) {
                if (c.emails.contains(email.substring(email.indexOf('@') + 1))) companyId = c.id;
            }
            // emailVerification returns JSON whose user_id keys the new user, and confirmation is
            // then called with that user's own code.
            Store.User user = store.users.get(store.emailVerification(String.valueOf(companyId), email).get("user_id").getAsLong());
            store.confirmation(user.confirmationCode, null);
            return user;
        }
    }

    /** Intro's sign-up button, with nothing saved to resume. */
    private static SignUpActivity startSignUp() {
        IntroActivity intro = launch(IntroActivity.class, IntroActivity.intent(RuntimeEnvironment.getApplication()));
        click(intro, R.id.sign_up);
        return follow(intro, SignUpActivity.class);
    }

    /** Opens the sign-up the way Intro does (recover), at the step Preferences saved. */
    private static SignUpActivity resumeSignUp(String step, long companyId, Store.User user) {
        // Preferences are written before the launch because the activity reads them when it opens
        // with recover set to true.
        Preferences.signUpStep().set(step);
        Preferences.signUpCompanyId().set(companyId);
        // Domains are stored joined by "|", so a.example and b.example become
        // "a.example|b.example".
        Preferences.signUpCompanyDomains().set(String.join("|", server.store().companies.get(companyId).emails));
        // user is null for steps that come before a user exists, such as EMAIL.
        if (user != null) {
            Preferences.signUpUserId().set(user.id);
            Preferences.signUpEmail().set(user.email);
            Preferences.signUpToken().set(user.confirmationToken);
        }
        return launch(SignUpActivity.class, SignUpActivity.intent(RuntimeEnvironment.getApplication(), true));
    }

    private static View page(SignUpActivity activity, int position) {
        // Each page is found by the tag "viewPager#child" plus its position; "viewPager#child3" is
        // the nickname page.
        return activity.pagerView.findViewWithTag("viewPager#child" + position);
    }

    private static void click(View view) {
        assertNotNull(view);
        // idle runs the work the click posted before the caller checks anything.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView companies(SignUpActivity activity) {
        return page(activity, 0).findViewById(R.id.recycler);
    }

    private static int companyRows(SignUpActivity activity) {
        // Counts the adapter's items, which may be more than the rows currently laid out.
        return companies(activity).getAdapter().getItemCount();
    }

    /** The laid-out company row whose name is {@code name}. */
    private static View row(SignUpActivity activity, String name) {
        // Only laid-out children are searched, so a company scrolled off screen gives null.
        RecyclerView recycler = companies(activity);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View child = recycler.getChildAt(i);
            if (name.equals(text(child, R.id.name))) return child;
        }
        return null;
    }
}
