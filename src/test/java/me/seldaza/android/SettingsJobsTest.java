/*
 * Drives the settings screens end to end under Robolectric against a stub server's Store. Each
 * test signs in a seeded user and launches a settings activity, then acts through its views. It
 * checks both what the screen shows (text, enabled state, toasts, started intents) and what the
 * user's Store record holds afterwards. The Store is taken fresh before every test, and the
 * helpers here build on JobTest's launch, follow, click, type and await. Flow tests cover the
 * successful paths; check tests cover locale, HTTP errors, rotation, input validation and one-time
 * redemption.
 */
package me.seldaza.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Locale;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import me.seldaza.android.ui.auth.IntroActivity;
import me.seldaza.android.ui.auth.SignUpActivity;
import me.seldaza.android.ui.dialog.WebViewActivity;
import me.seldaza.android.ui.dialog.WebViewDialogActivity;
import me.seldaza.android.ui.main.MainActivity;
import me.seldaza.android.ui.main.MainUnit;
import me.seldaza.android.ui.settings.SettingsAccountActivity;
import me.seldaza.android.ui.settings.SettingsEmailActivity;
import me.seldaza.android.ui.settings.SettingsGreetingActivity;
import me.seldaza.android.ui.settings.SettingsNicknameActivity;
import me.seldaza.android.ui.settings.SettingsPasswordActivity;
import me.seldaza.android.ui.settings.SettingsPreferenceActivity;
import me.seldaza.android.ui.settings.SettingsProfileActivity;
import me.seldaza.android.ui.settings.SettingsProfileEditActivity;
import me.seldaza.android.ui.settings.SettingsRecommendActivity;
import me.seldaza.android.util.Preferences;
import stubserver.Store;

/** Profile card and editing, preferences, account, referral, e-mail, greeting, web pages. */
public class SettingsJobsTest extends JobTest {
    /**
     * The stub server's data, reassigned before every test so each test reads and edits the store
     * that its own server answers from.
     */
    Store store;

    @Before
    public void freshStore() {
        // Runs before any test body, so signedIn and direct store lookups always see the current
        // server's store.
        store = server.store();
    }

    /**
     * Signs in with the password shared by seeded users and returns the store's record for that
     * e-mail. Tests keep this object and assert on its fields after UI actions, so it shows what
     * the server recorded.
     */
    private Store.User signedIn(String email) {
        signIn(email, Store.SEED_PASSWORD);
        return store.userByEmail(email);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Every successful save is expected to toast this text; reading it from resources keeps the
     * comparison independent of the device language.
     */
    private String saved() {
        return app().getString(R.string.save_succeed);
    }

    /** The dialog of the dialog fragment shown under this tag. */
    private static Dialog dialog(Activity activity, String tag) {
        // The dialog fragment is added after the click's work runs, so the lookup is awaited;
        // reading at once could find no fragment and fail on getDialog.
        await(() -> ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Awaiting a condition that already holds gives whatever the click set off its turn before
        // the caller asserts.
        await(() -> true);
    }

    // ---------------------------------------------------------------------------------------------
    // Flows

    @Test
    public void profileCardShowsMyProfileAndOpensTheEditors() {
        signedIn("minjun@hanbit.example");
        SettingsProfileActivity card = launch(SettingsProfileActivity.class, SettingsProfileActivity.intent(app()));
        // The profile loads asynchronously, so the name is awaited; the other fields are read
        // directly because the same load fills them.
        await(() -> "민준".equals(text(card, R.id.name)));
        assertEquals("주말엔 자전거 타요. 같이 커피 한잔해요.", text(card, R.id.greeting));
        assertEquals("한빛전자", text(card, R.id.placeholder));
        // The description may wrap across two views, so both are joined before the search; the
        // failure message shows both halves.
        assertTrue(text(card, R.id.bio1) + " / " + text(card, R.id.bio2),
                (text(card, R.id.bio1) + text(card, R.id.bio2)).contains("반도체 엔지니어"));
        click(card, R.id.edit_greeting);
        // getNextStartedActivity consumes the intent, so the next click's intent is the one read
        // below.
        assertEquals(SettingsGreetingActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        click(card, R.id.edit_interests);
        Intent edit = shadowOf(card).getNextStartedActivity();
        // The interests button opens the same profile editor, but with its focus extra set to
        // INTERESTS.
        assertEquals(SettingsProfileEditActivity.Focus.INTERESTS, edit.getSerializableExtra("focus"));
    }

    @Test
    public void editProfileSavesJobAndBodyShape() {
        Store.User me = signedIn("seoyeon@nurisoft.example");
        SettingsProfileActivity card = launch(SettingsProfileActivity.class, SettingsProfileActivity.intent(app()));
        click(card, R.id.edit_profile);
        SettingsProfileEditActivity edit = follow(card, SettingsProfileEditActivity.class);
        // Waits for the stored job to load; the body shape buttons are filled by the same load.
        await(() -> "프론트엔드 개발자".equals(text(edit, R.id.job)));
        assertTrue(edit.findViewById(R.id.slim).isSelected());
        // Confirm stays off until some value differs from what was loaded.
        assertFalse(edit.findViewById(R.id.confirm).isEnabled());
        type(edit, R.id.job, "디자이너");
        click(edit, R.id.normal);
        assertTrue(edit.findViewById(R.id.confirm).isEnabled());
        click(edit, R.id.confirm);
        await(() -> saved().equals(toast()));
        assertTrue(edit.isFinishing());
        // The server keeps job and body shape as keys of the user's profile JSON, body shape as a
        // lowercase word.
        assertEquals("디자이너", me.profile.get("job").getAsString());
        assertEquals("normal", me.profile.get("body_shape").getAsString());
        // the save refreshes my profile, and the card under the editor shows it
        await(() -> (text(card, R.id.bio1) + text(card, R.id.bio2)).contains("디자이너"));
    }

    @Test
    public void editPreferenceSavesChoices() {
        Store.User me = signedIn("dohyun@badabank.example");
        SettingsPreferenceActivity prefer = launch(SettingsPreferenceActivity.class, SettingsPreferenceActivity.intent(app()));
        // The stored "don't care" smoking choice being selected shows the preference has loaded.
        await(() -> prefer.findViewById(R.id.dont_care_smoking).isSelected());
        assertFalse(prefer.findViewById(R.id.confirm).isEnabled());
        click(prefer, R.id.non_smoking);
        click(prefer, R.id.christian);
        click(prefer, R.id.catholic);
        assertTrue(prefer.findViewById(R.id.confirm).isEnabled());
        click(prefer, R.id.confirm);
        await(() -> saved().equals(toast()));
        assertTrue(prefer.isFinishing());
        assertEquals("no", me.preference.get("smoking").getAsString());
        // Both religion choices are kept, as a JSON array in the order the assertion expects:
        // christian, then catholic.
        assertEquals("[\"christian\",\"catholic\"]", me.preference.get("religions").toString());
    }

    @Test
    public void accountChangesNickname() {
        Store.User me = signedIn("jiwoo@solbit.example");
        SettingsAccountActivity account = launch(SettingsAccountActivity.class, SettingsAccountActivity.intent(app()));
        // The account screen's nickname row shows the current name once loaded.
        await(() -> "지우".equals(text(account, R.id.nickname_setting)));
        click(account, R.id.nickname);
        SettingsNicknameActivity nickname = follow(account, SettingsNicknameActivity.class);
        await(() -> "지우".equals(text(nickname, R.id.nickname)));
        type(nickname, R.id.nickname, "커피지우");
        assertTrue(nickname.findViewById(R.id.confirm).isEnabled());
        click(nickname, R.id.confirm);
        await(() -> saved().equals(toast()));
        assertTrue(nickname.isFinishing());
        assertEquals("커피지우", me.name);
        // Returning from the editor refreshes the account row, not just the store.
        await(() -> "커피지우".equals(text(account, R.id.nickname_setting)));
    }

    @Test
    public void accountChangesPassword() {
        Store.User me = signedIn("hajun@gaonmotors.example");
        SettingsAccountActivity account = launch(SettingsAccountActivity.class, SettingsAccountActivity.intent(app()));
        click(account, R.id.password);
        SettingsPasswordActivity password = follow(account, SettingsPasswordActivity.class);
        type(password, R.id.password1, "latte2024");
        type(password, R.id.password2, "latte2024");
        assertTrue(password.findViewById(R.id.confirm).isEnabled());
        click(password, R.id.confirm);
        await(() -> saved().equals(toast()));
        assertTrue(password.isFinishing());
        // The store keeps the password as plain text, so the new one is compared directly.
        assertEquals("latte2024", me.password);
    }

    @Test
    public void accountPausesAndResumes() {
        Store.User me = signedIn("soyeon@mirair.example");
        SettingsAccountActivity account = launch(SettingsAccountActivity.class, SettingsAccountActivity.intent(app()));
        await(() -> "소연".equals(text(account, R.id.nickname_setting)));
        CompoundButton inactive = account.findViewById(R.id.inactive_switch);
        // Clicking the row, not the switch itself, flips the pause state through the server.
        click(account, R.id.inactive);
        // the app has the answer too (its cached profile), before the switch is turned back
        await(() -> "inactivated".equals(me.status) && inactive.isChecked()
                && SeldaZaApp.get().api().getCachedMe().toBlocking().first().getUser().isInactivated());
        click(account, R.id.inactive);
        // A second click restores the status to normal and unchecks the switch.
        await(() -> "normal".equals(me.status) && !inactive.isChecked());
    }

    @Test
    public void accountSignsOutToIntro() {
        Store.User me = signedIn("jihoon@nurisoft.example");
        SettingsAccountActivity account = launch(SettingsAccountActivity.class, SettingsAccountActivity.intent(app()));
        click(account, R.id.sign_out);
        // Signing out starts the intro only after the server answers, so the test waits for the
        // intent before following it.
        await(() -> shadowOf(account).peekNextStartedActivity() != null);
        IntroActivity intro = follow(account, IntroActivity.class);
        // Sign-out leaves the access token as an empty string, and the server holds no session for
        // this user.
        assertEquals("", Preferences.accessToken().get());
        assertTrue(store.sessions.values().stream().noneMatch(s -> s.userId == me.id));

        // the push token went with the settings; a new sign-up still reaches the server
        click(intro, R.id.sign_up);
        SignUpActivity signUp = follow(intro, SignUpActivity.class);
        await(() -> {
            // The sign-up pager's first page is found by its tag; a non-empty company list proves
            // an unauthenticated call still reached the server.
            RecyclerView companies = signUp.pagerView.findViewWithTag("viewPager#child0").findViewById(R.id.recycler);
            return companies.getAdapter() != null && companies.getAdapter().getItemCount() > 0;
        });
    }

    @Test
    public void accountDeletesTheUser() {
        Store.User me = signedIn("yuna@hanbit.example");
        SettingsAccountActivity account = launch(SettingsAccountActivity.class, SettingsAccountActivity.intent(app()));
        click(account, R.id.delete);
        // Deletion asks first in the DeleteAccountDialog; only its OK button sends the request.
        clickIn(dialog(account, "DeleteAccountDialog"), R.id.ok);
        await(() -> shadowOf(account).peekNextStartedActivity() != null);
        follow(account, IntroActivity.class);
        assertEquals("", Preferences.accessToken().get());
        // The record is flagged deleted and the e-mail no longer finds a user.
        assertTrue(me.deleted);
        assertNull(store.userByEmail("yuna@hanbit.example"));
    }

    @Test
    public void recommendSharesMyCodeAndRedeemsAFriends() {
        Store.User friend = store.userByEmail("siwoo@mirair.example");
        Store.User me = signedIn("haeun@gaon.example");
        // Bean counts are read before acting so rewards are checked as deltas, e.g. 40 becomes 50
        // for a 10-bean reward.
        int mine = me.beans(), theirs = friend.beans();
        SettingsRecommendActivity recommend = launch(SettingsRecommendActivity.class, SettingsRecommendActivity.intent(app()));
        await(() -> text(recommend, R.id.my_code).contains(me.code));
        click(recommend, R.id.copy);
        // Copy both toasts and puts the share sentence, built around my code, on the clipboard.
        assertEquals(app().getString(R.string.code_copied), toast());
        String shared = app().getString(R.string.recommend_description_3, me.code);
        assertEquals(shared, ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        Intent chooser = shadowOf(recommend).getNextStartedActivity();
        // It also starts a chooser whose wrapped send intent carries the same sentence as
        // EXTRA_TEXT.
        assertEquals(shared, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Confirm is off while the code field is empty.
        assertFalse(recommend.findViewById(R.id.confirm).isEnabled());
        type(recommend, R.id.code, friend.code);
        click(recommend, R.id.confirm);
        // A successful redemption toasts the reward, formatted with 10.
        await(() -> app().getString(R.string.get_beans, 10).equals(toast()));
        assertEquals(mine + 10, me.beans());
        assertEquals(theirs + 10, friend.beans());
        assertEquals(friend.code, me.redeemedCode);
        // The code field is cleared after success, so a second tap cannot resend it.
        assertEquals("", text(recommend, R.id.code));
    }

    @Test
    public void personalEmailRegistersIsConfirmedByPollingAndResets() {
        Store.User me = signedIn("eunwoo@solbit.example");
        SettingsEmailActivity email = launch(SettingsEmailActivity.class, SettingsEmailActivity.intent(app()));
        type(email, R.id.email, "eunwoo@mail.example");
        click(email, R.id.send_button);
        // After sending, the information text changes and the address field is locked until reset.
        await(() -> app().getString(R.string.settings_external_email_sent_description).equals(text(email, R.id.information)));
        assertFalse(email.findViewById(R.id.email).isEnabled());
        assertEquals("eunwoo@mail.example", me.externalEmail.address);

        // The user opens the mailed link.
        synchronized (store) {
            // Stands for opening the mailed link: the test confirms the token straight in the
            // store, holding its lock because the server reads the store on other threads.
            store.confirmation(null, me.externalEmail.token);
        }
        // The test does nothing after the confirmation, so the screen must pick the change up by
        // itself.
        await(() -> app().getString(R.string.settings_external_email_confirmed_description).equals(text(email, R.id.information)));

        click(email, R.id.reset_button);
        // Reset asks for confirmation in a MessageDialog; only OK clears the address.
        clickIn(dialog(email, "MessageDialog"), R.id.ok);
        // Clearing removes the external e-mail record, then unlocks and empties the field.
        await(() -> me.externalEmail == null && email.findViewById(R.id.email).isEnabled());
        assertEquals("", text(email, R.id.email));
    }

    @Test
    public void greetingIsChanged() {
        Store.User me = signedIn("chaewon@badabank.example");
        SettingsProfileActivity card = launch(SettingsProfileActivity.class, SettingsProfileActivity.intent(app()));
        click(card, R.id.edit_greeting);
        SettingsGreetingActivity greeting = follow(card, SettingsGreetingActivity.class);
        await(() -> "주말엔 요가를 해요.".equals(text(greeting, R.id.greeting)));
        // Leading and trailing spaces are typed on purpose; the stored greeting checked below is
        // trimmed.
        type(greeting, R.id.greeting, "  주말엔 등산도 해요.  ");
        assertTrue(greeting.findViewById(R.id.confirm).isEnabled());
        click(greeting, R.id.confirm);
        await(() -> saved().equals(toast()));
        assertTrue(greeting.isFinishing());
        assertEquals("주말엔 등산도 해요.", me.profile.get("greeting").getAsString());
        await(() -> "주말엔 등산도 해요.".equals(text(card, R.id.greeting)));
    }

    @Test
    public void webPagesGuideNoticesAndEventPopup() {
        framesFollowTheClock();
        Store.User me = signedIn("minjun@hanbit.example");
        // Registers event 7 with its page, so the main screen has an event to pop up.
        store.events.put(7L, "https://app.example/events/7");
        // Stores the settings tab as the last one used, so the main screen opens on it.
        Preferences.lastTabIndex().set(MainUnit.Tab.SETTINGS.ordinal());
        MainActivity main = launch(MainActivity.class, new Intent(app(), MainActivity.class));

        // The event popup opens once; cancel dismisses the event on the server.
        awaitDrawn(() -> shadowOf(main).peekNextStartedActivity() != null);
        WebViewDialogActivity event = follow(main, WebViewDialogActivity.class);
        assertEquals("https://app.example/events/7", shadowOf((WebView) event.findViewById(R.id.web)).getLastLoadedUrl());
        click(event, R.id.cancel);
        // Cancel records event 7 as dismissed on the server, and the popup finishes.
        awaitDrawn(() -> me.dismissedEvents.contains(7L));
        assertTrue(event.isFinishing());

        // The guide: the page opens and reading it earns the reward.
        int beans = me.beans();
        awaitDrawn(() -> main.findViewById(R.id.read_guide) != null);
        click(main, R.id.read_guide);
        WebViewActivity guide = follow(main, WebViewActivity.class);
        assertEquals("https://app.example/guide", shadowOf((WebView) guide.findViewById(R.id.web)).getLastLoadedUrl());
        // Reading the guide adds 3 beans to the count taken just before.
        awaitDrawn(() -> me.beans() == beans + 3);

        // Notices: the own site gets the session headers; leaving it refreshes the settings (here the
        // "more" badge, lit while no personal e-mail is registered, goes out).
        View moreBadge = main.mainUnit.tabLayout.getTabAt(MainUnit.Tab.SETTINGS.ordinal()).getCustomView().findViewById(R.id.badge);
        assertEquals(View.VISIBLE, moreBadge.getVisibility());
        click(main, R.id.notice);
        WebViewActivity notices = follow(main, WebViewActivity.class);
        WebView web = notices.findViewById(R.id.web);
        assertEquals("https://app.example/notices", shadowOf(web).getLastLoadedUrl());
        // The notices page gets the current access token as an access-token header.
        assertEquals(Preferences.accessToken().get(), shadowOf(web).getLastAdditionalHttpHeaders().get("access-token"));
        // The e-mail is registered while notices are open, so only the refresh on leaving can turn
        // the badge off.
        synchronized (store) {
            JsonObject email = new JsonObject();
            email.addProperty("address", "minjun@mail.example");
            store.setExternalEmail(me, email);
        }
        awaitDrawn(() -> true);
        click(notices, R.id.close);
        assertTrue(notices.isFinishing());
        awaitDrawn(() -> moreBadge.getVisibility() == View.GONE);
    }

    // ---------------------------------------------------------------------------------------------
    // Checks

    /** Stored choices show as chosen whatever the device's language (Turkish lowercases I to a dotless i). */
    @Test
    public void storedChoicesShowUnderATurkishLocale() {
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            signedIn("dohyun@badabank.example");
            // The editor is opened straight from its intent with the title argument shown.
            SettingsProfileEditActivity edit = launch(SettingsProfileEditActivity.class, SettingsProfileEditActivity.intent(app(), "프로필"));
            await(() -> edit.findViewById(R.id.good_shape).isSelected());
            assertTrue(edit.findViewById(R.id.christian).isSelected());
            SettingsPreferenceActivity prefer = launch(SettingsPreferenceActivity.class, SettingsPreferenceActivity.intent(app()));
            await(() -> prefer.findViewById(R.id.content).getVisibility() == View.VISIBLE);
            assertTrue(prefer.findViewById(R.id.dont_care_smoking).isSelected());
            assertTrue(prefer.findViewById(R.id.dont_care_distance).isSelected());
        } finally {
            // Restoring in finally keeps later tests in the same JVM on the original locale.
            Locale.setDefault(before);
        }
    }

    /** Saves the server answers with an HTTP error are not shown as saved, and their screens stay. */
    @Test
    public void savesAnsweredWithAnHttpErrorAreNotShownAsSaved() {
        Store.User me = signedIn("dohyun@badabank.example");
        SettingsNicknameActivity nickname = launch(SettingsNicknameActivity.class, SettingsNicknameActivity.intent(app()));
        SettingsGreetingActivity greeting = launch(SettingsGreetingActivity.class, SettingsGreetingActivity.intent(app()));
        SettingsProfileEditActivity edit = launch(SettingsProfileEditActivity.class, SettingsProfileEditActivity.intent(app(), "프로필"));
        // All three screens must show their loaded values before the session is ended, so each
        // save really reaches the server.
        await(() -> "도현".equals(text(nickname, R.id.nickname)) && "운동과 여행을 좋아합니다.".equals(text(greeting, R.id.greeting))
                && "기업금융 담당".equals(text(edit, R.id.job)));
        store.sessions.clear();   // the session has ended: every call is answered 401

        type(nickname, R.id.nickname, "커피도현");
        click(nickname, R.id.confirm);
        type(greeting, R.id.greeting, "새 인사말");
        click(greeting, R.id.confirm);
        type(edit, R.id.job, "디자이너");
        click(edit, R.id.confirm);
        // Waits until every screen reports it has finished loading after its failed save.
        await(() -> Stream.of(nickname, greeting, edit).allMatch(JobTest::loaded));
        // None of the screens close on a 401, and the stored name stays unchanged.
        assertFalse(nickname.isFinishing() || greeting.isFinishing() || edit.isFinishing());
        assertEquals("도현", me.name);
    }

    /** The referral screen with no server answering: its loading dialog goes. */
    @Test
    public void referralScreenWithoutAnAnswerEndsItsLoading() throws Exception {
        signedIn("haeun@gaon.example");
        answerEveryCallWith(500);
        stopFailingServers();
        SettingsRecommendActivity recommend = launch(SettingsRecommendActivity.class, SettingsRecommendActivity.intent(app()));
        await(() -> loaded(recommend));
    }

    /** The e-mail reset's confirm dialog keeps its message and action when the screen is rebuilt (rotation). */
    @Test
    public void emailResetDialogOutlivesARotation() {
        // The address is registered and confirmed in the store before sign-in, so the screen opens
        // in the confirmed state.
        Store.User me = store.userByEmail("eunwoo@solbit.example");
        synchronized (store) {
            JsonObject address = new JsonObject();
            address.addProperty("address", "eunwoo@mail.example");
            store.setExternalEmail(me, address);
            store.confirmation(null, me.externalEmail.token);
        }
        signedIn(me.email);
        ActivityController<SettingsEmailActivity> controller = start(SettingsEmailActivity.class, SettingsEmailActivity.intent(app()));
        await(() -> app().getString(R.string.settings_external_email_confirmed_description).equals(text(controller.get(), R.id.information)));
        click(controller.get(), R.id.reset_button);
        // The dialog must exist before recreate, otherwise there would be nothing to restore.
        dialog(controller.get(), "MessageDialog");
        // recreate destroys and rebuilds the activity; the fragment is looked up again by tag
        // under the new instance.
        controller.recreate();
        Dialog confirm = dialog(controller.get(), "MessageDialog");
        await(confirm::isShowing);
        // The restored dialog still shows the reset question.
        assertEquals(app().getString(R.string.settings_external_email_confirm), ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        clickIn(confirm, R.id.ok);
        // OK on the rebuilt dialog still clears the address, so its action survived the rebuild.
        await(() -> me.externalEmail == null);
    }

    /** A preference with nothing chosen is not saved: a shape chosen and taken back leaves confirm off. */
    @Test
    public void preferenceWithNothingChosenCannotBeSaved() {
        Store.User me = signedIn("dohyun@badabank.example");
        me.preference = null;   // skipped at sign-up
        SettingsPreferenceActivity prefer = launch(SettingsPreferenceActivity.class, SettingsPreferenceActivity.intent(app()));
        await(() -> prefer.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        // Choosing a shape makes the preference non-empty and enables confirm; taking it back
        // empties it again.
        click(prefer, R.id.thin);
        assertTrue(prefer.findViewById(R.id.confirm).isEnabled());
        click(prefer, R.id.thin);
        assertFalse(prefer.findViewById(R.id.confirm).isEnabled());
    }

    @Test
    public void greetingMustBeChangedNotBlankAndAtMost120() {
        Store.User me = signedIn("minjun@hanbit.example");
        String before = me.profile.get("greeting").getAsString();
        SettingsGreetingActivity greeting = launch(SettingsGreetingActivity.class, SettingsGreetingActivity.intent(app()));
        await(() -> before.equals(text(greeting, R.id.greeting)));
        View confirm = greeting.findViewById(R.id.confirm);
        // Confirm starts off while the text equals the stored greeting.
        assertFalse("untouched", confirm.isEnabled());

        // Whitespace only counts as blank and keeps confirm off.
        type(greeting, R.id.greeting, "   ");
        assertFalse(confirm.isEnabled());
        type(greeting, R.id.greeting, "새 인사말");
        assertTrue(confirm.isEnabled());
        // Typing the original text back disables confirm again, since nothing changed.
        type(greeting, R.id.greeting, before);
        assertFalse(confirm.isEnabled());
        StringBuilder tooLong = new StringBuilder();
        // 121 characters is one over the 120 limit; it disables confirm and toasts the length
        // error.
        for (int i = 0; i < 121; i++) tooLong.append('가');
        type(greeting, R.id.greeting, tooLong.toString());
        assertFalse(confirm.isEnabled());
        assertEquals(app().getString(R.string.error_greeting_length), toast());
        // The done key submits nothing while confirm is disabled.
        ((TextView) greeting.findViewById(R.id.greeting)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> true);
        // The done key did not save, so the stored greeting is unchanged.
        assertEquals(before, me.profile.get("greeting").getAsString());
    }

    @Test
    public void passwordMustMatchAndHaveSixCharacters() {
        Store.User me = signedIn("minjun@hanbit.example");
        SettingsPasswordActivity password = launch(SettingsPasswordActivity.class, SettingsPasswordActivity.intent(app()));
        View confirm = password.findViewById(R.id.confirm);

        // Three matching characters are under six; the first field's helper text shows the length
        // error.
        type(password, R.id.password1, "abc");
        type(password, R.id.password2, "abc");
        assertFalse(confirm.isEnabled());
        assertEquals(app().getString(R.string.password_error_2),
                ((MaterialEditText) password.findViewById(R.id.password1)).getHelperText());

        type(password, R.id.password1, "latte2024");
        type(password, R.id.password2, "latte2025");
        assertFalse(confirm.isEnabled());
        ((TextView) password.findViewById(R.id.password2)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> true);
        assertEquals(app().getString(R.string.password_error_3), toast());
        assertEquals(Store.SEED_PASSWORD, me.password);
    }

    @Test
    public void referralCodeIsRedeemedOnlyOnceAndNotMyOwn() {
        Store.User first = store.userByEmail("siwoo@mirair.example");
        Store.User second = store.userByEmail("dohyun@badabank.example");
        Store.User me = signedIn("haeun@gaon.example");
        SettingsRecommendActivity recommend = launch(SettingsRecommendActivity.class, SettingsRecommendActivity.intent(app()));
        await(() -> text(recommend, R.id.my_code).contains(me.code));

        // Entering my own code is rejected with a toast before any redemption.
        type(recommend, R.id.code, me.code);
        click(recommend, R.id.confirm);
        await(() -> "내 추천 코드는 입력할 수 없어요.".equals(toast()));

        type(recommend, R.id.code, first.code);
        click(recommend, R.id.confirm);
        // The first friend's code is redeemed, recorded as my redeemed code, and the field is
        // cleared.
        await(() -> first.code.equals(me.redeemedCode) && text(recommend, R.id.code).isEmpty());
        // Counts are taken after the first redemption, so the refused second one must leave both
        // unchanged.
        int beans = me.beans(), secondBeans = second.beans();

        type(recommend, R.id.code, second.code);
        click(recommend, R.id.confirm);
        // A second code is refused once one is redeemed; the record still holds the first code.
        await(() -> "추천 코드는 한 번만 입력할 수 있어요.".equals(toast()));
        assertEquals(beans, me.beans());
        assertEquals(secondBeans, second.beans());
        assertEquals(first.code, me.redeemedCode);
    }
}
