/*
 * End-to-end tests of the main screen and the screens it opens, each driving real activities
 * against the stub server's store and checking both what the views show and what the store
 * records. freshStore picks up the per-test store and its seeded users, and switches frames to
 * follow the looper clock. Each test seeds matches, notices or bean balances through the store's
 * own methods, signs a seeded user in, starts an activity and waits with awaitDrawn. Helpers find
 * the pager's units, list rows, shown dialogs and started intents, and issuedAgo backdates a card
 * by shifting the store's clock for the length of one call.
 */
package me.seldaza.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.squareup.coordinators.Coordinators;

import java.lang.reflect.Field;
import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import me.seldaza.android.billing.BillingsActivity;
import me.seldaza.android.ui.dialog.WebViewActivity;
import me.seldaza.android.ui.main.CandidatesActivity;
import me.seldaza.android.ui.main.ChatActivity;
import me.seldaza.android.ui.main.ChatRoomsUnit;
import me.seldaza.android.ui.main.MainActivity;
import me.seldaza.android.ui.main.MainUnit;
import me.seldaza.android.ui.main.NameCardsDetailsActivity;
import me.seldaza.android.ui.main.NameCardsUnit;
import me.seldaza.android.ui.main.NotificationsUnit;
import me.seldaza.android.ui.report.ReportActivity;
import me.seldaza.android.ui.settings.SettingsPreferenceActivity;
import me.seldaza.android.ui.widget.EasyFlipView;
import me.seldaza.android.ui.widget.HorizontalBarChart;
import me.seldaza.android.util.Preferences;
import stubserver.Store;
import stubserver.Store.Match;
import stubserver.Store.User;

/** The main screen, its four tabs, card details and candidates. */
public class MainJobsTest extends JobTest {
    /**
     * The current server's store, taken again before every test because each test gets a new
     * server.
     */
    private Store store;
    /** Seeded users: minjun (m, 51 beans after today's sign-in), and women seoyeon, jiwoo, soyeon. */
    private User minjun, seoyeon, jiwoo, soyeon;

    /** Each test starts from the seeded store, so cards issued in one test don't reach another. */
    @Before
    public void freshStore() {
        // Read after the base class's startServer has replaced server; JUnit runs superclass
        // @Before methods first.
        store = server.store();
        minjun = store.users.get(1L);
        seoyeon = store.users.get(2L);
        jiwoo = store.users.get(4L);
        soyeon = store.users.get(6L);
        // Set per test, because the main screen's endless hint animation would otherwise never let
        // the looper go idle.
        framesFollowTheClock();
    }

    // ---------------------------------------------------------------------------------------------
    // Flows

    @Test
    public void mainScreenShowsTabsBeansBadgesAndFollowsTabLinks() {
        // Issued before sign-in, so the new card brings an unread notification, which the alarms
        // badge shows below.
        store.newMatch(minjun, seoyeon, "regular");   // a card and its notification from yesterday
        signIn(minjun.email, Store.SEED_PASSWORD);
        ActivityController<MainActivity> controller = start(MainActivity.class, MainActivity.intent(app()));
        MainActivity main = controller.get();

        // Four tabs; MainUnit.Tab's ordinals index them, as badge uses.
        assertEquals(4, main.mainUnit.tabLayout.getTabCount());
        assertEquals("오늘의 명함", text(main, R.id.title));
        // 51 is the seeded balance after the day's sign-in; waiting for it shows that the balance
        // call answered and was drawn.
        awaitDrawn(() -> "51".equals(text(main, R.id.count)));
        // new cards came with notifications; no personal e-mail yet; no chat
        awaitDrawn(() -> badge(main, MainUnit.Tab.ALARMS).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, badge(main, MainUnit.Tab.SETTINGS).getVisibility());
        assertEquals(View.GONE, badge(main, MainUnit.Tab.CHAT).getVisibility());

        // newIntent delivers the link to the running activity; the settings path selects the
        // fourth tab, index 3.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("coffee://main/settings")));
        assertEquals(3, main.mainUnit.pagerView.getCurrentItem());
        assertEquals("설정", text(main, R.id.title));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("coffee://main")));   // no path: the first tab
        assertEquals(0, main.mainUnit.pagerView.getCurrentItem());
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("coffee://main/notifications")));
        assertEquals("알림", text(main, R.id.title));
        // Opening the notifications tab tells the server they were seen, so the store's timestamp
        // moves and the badge hides.
        awaitDrawn(() -> minjun.notificationsSeenAt > 0
                && badge(main, MainUnit.Tab.ALARMS).getVisibility() == View.GONE);

        click(main, R.id.beans);
        // A click on the bean count opens the billing screen.
        assertStarted(main, BillingsActivity.class);
    }

    @Test
    public void todaysCardsFlipRefreshAndExpire() throws Exception {
        signIn(minjun.email, Store.SEED_PASSWORD);
        MainActivity main = launch(MainActivity.class, MainActivity.intent(app()));
        NameCardsUnit cards = page(main, NameCardsUnit.class);
        // Two cards for today; the second check waits for the first card's row to be laid out, not
        // just for the adapter to hold it.
        awaitDrawn(() -> cards.adapter.getItems().size() == 2 && card(cards, 0) != null);
        // newest first: jiwoo's card, her company on the front
        assertEquals("솔빛제약", text(card(cards, 0), R.id.front_placeholder));
        assertEquals("누리소프트", cards.adapter.getItems().get(1).getUser().getCompany().getName());

        // A tap on the card's front flips it and reports the flip to the server, whose match then
        // lists minjun in flipped.
        card(cards, 0).performClick();
        long jiwoosCard = cards.adapter.getItems().get(0).getId();
        awaitDrawn(() -> store.matches.get(jiwoosCard).flipped.contains(minjun.id)
                && !((EasyFlipView) card(cards, 0).findViewById(R.id.flip)).isFrontSide());

        // a card issued meanwhile, five seconds from its expiry, comes with a pull to refresh
        Match late = issuedAgo(minjun, soyeon, Duration.ofHours(Store.CARD_HOURS).minusSeconds(5));
        // Calls the refresh listener directly, without a swipe gesture.
        pullToRefresh(cards.refreshView);
        awaitDrawn(() -> cards.adapter.getItems().size() == 3 && card(cards, 0) != null);
        assertEquals("미르항공", text(card(cards, 0), R.id.front_placeholder));
        // With under 10 seconds left, the timer text begins with 00:00:0.
        assertTrue(text(card(cards, 0), R.id.timer).startsWith("00:00:0"));
        // and leaves the list when its timer runs out
        awaitDrawn(() -> cards.adapter.getItems().size() == 2);
        // The card that ran out is no longer among the adapter's ids, not merely hidden.
        assertFalse(ids(cards).contains(late.id));
    }

    @Test
    public void cardDetailsWantCoffeeAcceptReportAndFinish() {
        // seoyeon's card to minjun, already wanted by her; it becomes the request opened later in
        // the test.
        Match asked = store.newMatch(seoyeon, minjun, "regular");
        store.wantCoffee(seoyeon, asked.id);
        signIn(minjun.email, Store.SEED_PASSWORD);
        MainActivity main = launch(MainActivity.class, MainActivity.intent(app()));
        NameCardsUnit cards = page(main, NameCardsUnit.class);
        awaitDrawn(() -> card(cards, 0) != null);
        // The store's match for the first card, so the test can check what the server records when
        // the card is acted on.
        Match card = store.matches.get(cards.adapter.getItems().get(0).getId());
        card(cards, 0).performClick();   // flip
        awaitDrawn(() -> !((EasyFlipView) card(cards, 0).findViewById(R.id.flip)).isFrontSide());
        // A second tap on the flipped card opens its details screen, which follow then launches.
        card(cards, 0).performClick();   // open the rear
        NameCardsDetailsActivity details = follow(main, NameCardsDetailsActivity.class);
        awaitDrawn(() -> "커피 신청하기".equals(text(details, R.id.action_text)));
        // the payback hint shows on the first card; a tap puts it away
        awaitDrawn(() -> details.findViewById(R.id.payback_message) != null);
        // The hint's container is the message view's parent; it is this parent that hides on a
        // tap.
        View hint = (View) details.findViewById(R.id.payback_message).getParent();
        hint.performClick();
        awaitDrawn(() -> hint.getVisibility() == View.GONE);

        click(details, R.id.action);
        awaitDrawn(() -> dialog(details, "PurchaseDialog") != null);
        // Wanting coffee on a regular card costs 15 beans.
        assertEquals("15", text(dialog(details, "PurchaseDialog"), R.id.price));
        clickIn(dialog(details, "PurchaseDialog"), R.id.ok);
        // Polled without frames, since only the store's state is checked here.
        await(() -> card.want.contains(minjun.id));
        // 51 minus the 15 just paid leaves 36.
        assertEquals(51 - 15, minjun.beans());
        awaitDrawn(() -> "응답 기다리는 중".equals(text(details, R.id.action_text)));
        // Once the want is sent, the action button is disabled while the other side's answer is
        // awaited.
        assertFalse(details.findViewById(R.id.action).isEnabled());

        // seoyeon's request, opened from its notification: accepting opens the chat
        NameCardsDetailsActivity request = launch(NameCardsDetailsActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("coffee://matches/" + asked.id)));
        awaitDrawn(() -> "커피 수락하기".equals(text(request, R.id.action_text)));
        assertEquals("서연님이 만나고 싶어해요", text(request, R.id.want_text));
        click(request, R.id.action);
        awaitDrawn(() -> dialog(request, "PurchaseDialog") != null);
        clickIn(dialog(request, "PurchaseDialog"), R.id.ok);
        // peekNextStartedActivity leaves the intent in place, so assertStarted below can still
        // take it.
        awaitDrawn(() -> asked.wantedAt != null && startedNext(request) != null);
        Intent chat = assertStarted(request, ChatActivity.class);
        // The chat intent carries the room id the store gave the match once both sides wanted
        // coffee.
        assertEquals((long) asked.roomId, chat.getLongExtra("id", -1));
        // Accepting also costs 15: 51 minus 15 minus 15 leaves 21.
        assertEquals(51 - 15 - 15, minjun.beans());

        // the menu's report entry
        click(request, R.id.menu);
        awaitDrawn(() -> request.findViewById(R.id.report) != null);
        click(request, R.id.report);
        Intent report = assertStarted(request, ReportActivity.class);
        // The report is about the other member of the match, seoyeon, not the signed-in user.
        assertEquals(seoyeon.id, report.getLongExtra("target_user_id", -1));

        // finishing the match closes the card
        awaitDrawn(() -> request.findViewById(R.id.quit).getVisibility() == View.VISIBLE);
        click(request, R.id.quit);
        awaitDrawn(() -> dialog(request, "MessageDialog") != null);
        clickIn(dialog(request, "MessageDialog"), R.id.ok);
        awaitDrawn(() -> asked.finishedAt != null && request.isFinishing());
        // The store records who finished the match; here it is minjun, who pressed quit.
        assertEquals(minjun.id, (long) asked.finishedBy);
    }

    @Test
    public void candidatesStatsAndOneMoreCard() {
        // Today's cards are issued first: the screen fetches the count twice, at once and after the cards.
        store.matches(minjun);
        signIn(minjun.email, Store.SEED_PASSWORD);
        MainActivity main = launch(MainActivity.class, MainActivity.intent(app()));
        NameCardsUnit cards = page(main, NameCardsUnit.class);
        // four women fit minjun besides today's two
        awaitDrawn(() -> statusHeader(cards) != null
                && text(statusHeader(cards), R.id.description).equals("조건에 맞는 상대가 4명 있어요."));
        assertEquals("외로운 중", text(statusHeader(cards), R.id.title));

        statusHeader(cards).performClick();
        CandidatesActivity candidates = follow(main, CandidatesActivity.class);
        awaitDrawn(() -> "4".equals(text(candidates, R.id.total)));
        List<String> bars = new ArrayList<>();
        // The chart's data is read straight from the widget's field; each bar becomes "label
        // value".
        for (HorizontalBarChart.Data bar : ((HorizontalBarChart) candidates.findViewById(R.id.chart)).data) {
            bars.add(bar.label + " " + bar.value);
        }
        assertEquals(4, bars.size());
        // The list itself is the failure message, so a miss shows every bar.
        assertTrue(bars.toString(), bars.contains("미르항공 1") && bars.contains("한빛전자 1"));

        click(candidates, R.id.purchase);
        awaitDrawn(() -> dialog(candidates, "PurchaseDialog") != null);
        // An extra card costs 10 beans, against 15 for a want.
        assertEquals("10", text(dialog(candidates, "PurchaseDialog"), R.id.price));
        clickIn(dialog(candidates, "PurchaseDialog"), R.id.ok);
        awaitDrawn(candidates::isFinishing);
        // Counts the store's matches of this card type that include minjun; exactly one was
        // issued.
        assertEquals(1, cardsOfType(minjun, "one_more"));
        // 51 minus 10 leaves 41.
        assertEquals(51 - 10, minjun.beans());
        // Finishing the candidates screen returns to the cards list, which now holds today's two
        // plus the extra card.
        awaitDrawn(() -> cards.adapter.getItems().size() == 3);
    }

    @Test
    public void chatRoomsListShowsPendingAndRegularRooms() {
        // A request waiting for minjun's answer, which the list shows as pending.
        Match asked = store.newMatch(seoyeon, minjun, "regular");
        store.wantCoffee(seoyeon, asked.id);
        // A match both sides wanted, and so a chat room, holding one message from jiwoo.
        Match dating = store.newMatch(minjun, jiwoo, "regular");
        store.wantCoffee(minjun, dating.id);
        store.wantCoffee(jiwoo, dating.id);
        say(jiwoo, dating, "안녕하세요");

        signIn(minjun.email, Store.SEED_PASSWORD);
        MainActivity main = launch(MainActivity.class, MainActivity.intent(app()));
        // Index 1 is the chat tab.
        main.mainUnit.tabLayout.getTabAt(1).select();
        ChatRoomsUnit rooms = page(main, ChatRoomsUnit.class);
        // Four rows: the pending header, seoyeon's pending room, the chat header, and jiwoo's
        // room.
        awaitDrawn(() -> rooms.adapter.getItemCount() == 4 && row(rooms.recyclerView, 3) != null);
        assertEquals("대기 중인 채팅", text(row(rooms.recyclerView, 0), R.id.title));
        assertEquals("서연", text(row(rooms.recyclerView, 1), R.id.name));
        assertEquals("대화를 시작해 보세요.", text(row(rooms.recyclerView, 1), R.id.message));
        assertEquals("채팅", text(row(rooms.recyclerView, 2), R.id.title));
        assertEquals("지우", text(row(rooms.recyclerView, 3), R.id.name));
        assertEquals("안녕하세요", text(row(rooms.recyclerView, 3), R.id.message));
        // jiwoo's one message is unread by minjun, which also lights the chat badge.
        assertEquals("1", text(row(rooms.recyclerView, 3), R.id.unread_count));
        assertEquals(View.VISIBLE, badge(main, MainUnit.Tab.CHAT).getVisibility());

        row(rooms.recyclerView, 3).performClick();
        Intent chat = assertStarted(main, ChatActivity.class);
        // Tapping the room opens the chat with that room's id.
        assertEquals((long) dating.roomId, chat.getLongExtra("id", -1));
    }

    @Test
    public void notificationsTabPagesMarksSeenAndOpensLinks() throws Exception {
        // 21 cards that minjun already closed: 21 notifications, no card left to show
        long newest = 0;
        // Each closed match still leaves its notification; 21 of them means one more than the
        // first page holds.
        for (int i = 0; i < 21; i++) {
            // The peer cycles through users 2, 4, 6, 8, 10 and 12: i = 6 goes back to user 2.
            Match m = store.newMatch(minjun, store.users.get(2L + 2 * (i % 6)), "regular");
            store.finish(minjun, m.id);
            // The last issued match ends up as the first notification listed, newest first.
            newest = m.id;
        }
        signIn(minjun.email, Store.SEED_PASSWORD);
        MainActivity main = launch(MainActivity.class, MainActivity.intent(app()));
        awaitDrawn(() -> badge(main, MainUnit.Tab.ALARMS).getVisibility() == View.VISIBLE);

        main.mainUnit.tabLayout.getTabAt(2).select();
        NotificationsUnit notifications = page(main, NotificationsUnit.class);
        awaitDrawn(() -> minjun.notificationsSeenAt > 0 && badge(main, MainUnit.Tab.ALARMS).getVisibility() == View.GONE
                && notifications.adapter.getItems().size() == 20 && row(notifications.recyclerView, 0) != null);
        View first = row(notifications.recyclerView, 0);
        assertTrue(text(first, R.id.message).endsWith("님의 명함이 도착했어요"));
        // An activated row is one not yet opened on its own.
        assertTrue(first.isActivated());

        // a second page that fails to come is asked for again on the next scroll
        List<String> asked = answerEveryCallWith(500);
        awaitDrawn(() -> {
            notifications.recyclerView.scrollBy(0, 2000);
            // Keeps scrolling until the next page's request has reached the failing server and the
            // unit has stopped loading.
            return asked.contains("/users/me/notifications.json") && !notifications.isLoading();
        });
        // Back to this test's stub server; useServer also makes the app build a new Api.
        useServer(server.baseUrl());
        // Scrolling back up lets the next downward scroll trigger a page request again.
        notifications.recyclerView.scrollToPosition(0);
        frame();

        // scrolling to the end brings the second page
        awaitDrawn(() -> {
            notifications.recyclerView.scrollBy(0, 2000);
            // The retried second page adds the 21st notification.
            return notifications.adapter.getItems().size() == 21;
        });

        notifications.recyclerView.scrollToPosition(0);
        awaitDrawn(() -> row(notifications.recyclerView, 0) != null);
        row(notifications.recyclerView, 0).performClick();
        // The row's link opens as a VIEW intent for the newest match.
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("coffee://matches/" + newest, link.getDataString());
        // Taken as the store's last notice, which is the newest one and the one row 0 shows.
        Store.Notice opened = store.notices.get(store.notices.size() - 1);
        // Opening a row marks that notice seen on the server and deactivates the row.
        awaitDrawn(() -> opened.lastSeenAt != null && !row(notifications.recyclerView, 0).isActivated());
    }

    @Test
    public void settingsTabSharesLinksAndMailsSupport() {
        signIn(minjun.email, Store.SEED_PASSWORD);
        MainActivity main = launch(MainActivity.class, MainActivity.intent(app()));
        main.mainUnit.tabLayout.getTabAt(3).select();
        // The job text is from minjun's profile; seeing it means the settings tab has loaded.
        awaitDrawn(() -> "반도체 엔지니어".equals(text(main, R.id.job)));

        tap(main, R.id.share);
        Intent share = shadowOf(main).getNextStartedActivity();
        // The started intent wraps the send intent in EXTRA_INTENT, so the send is read from
        // inside it.
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(app().getString(R.string.share_message), sent.getStringExtra(Intent.EXTRA_TEXT));

        tap(main, R.id.like);
        assertEquals("https://www.facebook.com/app.example", shadowOf(main).getNextStartedActivity().getDataString());
        // Opening the page link also claims a reward, which the server records for minjun.
        await(() -> minjun.rewards.contains("facebook_page_liked"));

        tap(main, R.id.read_guide);
        assertEquals("https://app.example/guide", assertStarted(main, WebViewActivity.class).getStringExtra("url"));
        await(() -> minjun.rewards.contains("guide_reward"));
        // The two rewards together add 8 beans to the 51: 51 + 5 + 3 = 59.
        assertEquals(51 + 5 + 3, minjun.beans());

        tap(main, R.id.notice);
        assertEquals("https://app.example/notices", assertStarted(main, WebViewActivity.class).getStringExtra("url"));

        tap(main, R.id.ask);
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The support address is the first recipient; the body carries minjun's user id.
        assertEquals("support@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("UserId : " + minjun.id));

        tap(main, R.id.terms);
        assertEquals("https://app.example/terms.html", shadowOf(main).getNextStartedActivity().getDataString());

        tap(main, R.id.app_notification_setting);
        Intent notifications = shadowOf(main).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
        // The notification settings intent names the app's own package.
        assertEquals(app().getPackageName(), notifications.getStringExtra(android.provider.Settings.EXTRA_APP_PACKAGE));
    }

    // ---------------------------------------------------------------------------------------------
    // Rules

    /** No cards today (every company avoided): the empty footer's action opens the preference settings. */
    @Test
    public void noCardsFooterOpensThePreferences() {
        JsonArray everyCompany = new JsonArray();
        // Every company id in the store is added to the avoid list, so no one is left to issue a
        // card for.
        store.companies.keySet().forEach(everyCompany::add);
        minjun.preference.add("avoid_companies", everyCompany);
        signIn(minjun.email, Store.SEED_PASSWORD);
        MainActivity main = launch(MainActivity.class, MainActivity.intent(app()));
        // Waits until the footer's action is laid out and shown, not merely inflated.
        awaitDrawn(() -> main.findViewById(R.id.action_name) != null && main.findViewById(R.id.action_name).isShown());
        tap(main, R.id.action_name);
        // The action leads to the preference settings screen, checked once an activity has been
        // started.
        awaitDrawn(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertStarted(main, SettingsPreferenceActivity.class);
    }

    /** A paused account is offered reactivation, not on first sight, then once a day. */
    @Test
    public void pausedAccountIsOfferedReactivationOnceADay() {
        User dohyun = store.users.get(3L);
        // dohyun's account is set to the paused status before sign-in.
        store.setStatus(dohyun, "inactivated");
        signIn(dohyun.email, Store.SEED_PASSWORD);
        ActivityController<MainActivity> controller = start(MainActivity.class, MainActivity.intent(app()));
        MainActivity main = controller.get();
        // On first sight the app only records when it saw the paused account; no dialog shows.
        awaitDrawn(() -> Preferences.lastSeenInactivatedPopup().get() != null);
        assertNull(dialog(main, "MessageDialog"));

        // the next day the app comes back to the front
        Preferences.lastSeenInactivatedPopup().set(System.currentTimeMillis() - Duration.ofDays(1).toMillis());
        // The lifecycle walks back to resumed as when the app returns from the background.
        controller.pause().stop().restart().start().resume();
        awaitDrawn(() -> dialog(main, "MessageDialog") != null);
        assertEquals(app().getString(R.string.activate_me), text(dialog(main, "MessageDialog"), R.id.message));
        clickIn(dialog(main, "MessageDialog"), R.id.ok);
        // Confirming reactivates the account, which the store records as normal.
        await(() -> "normal".equals(dohyun.status));
    }

    @Test
    public void cardPastExpiryIsGoneUnlessDating() {
        // An hour past a card's lifetime: issued CARD_HOURS + 1 hours ago.
        Duration dayAndHourAgo = Duration.ofHours(Store.CARD_HOURS + 1);
        Match expired = issuedAgo(minjun, seoyeon, dayAndHourAgo);
        // Both sides want coffee while the clock is still shifted, so this match became a chat on
        // the day it was issued.
        Match dating = issuedAgo(minjun, jiwoo, dayAndHourAgo, m -> {
            store.wantCoffee(minjun, m.id);
            store.wantCoffee(jiwoo, m.id);
        });

        signIn(minjun.email, Store.SEED_PASSWORD);
        MainActivity main = launch(MainActivity.class, MainActivity.intent(app()));
        NameCardsUnit cards = page(main, NameCardsUnit.class);
        awaitDrawn(() -> !cards.adapter.getItems().isEmpty() && card(cards, 0) != null);
        // Only the dating card is left: a match that reached a chat stays past expiry.
        assertEquals(1, cards.adapter.getItems().size());
        assertEquals(dating.id, cards.adapter.getItems().get(0).getId());
        assertEquals("대화 중", text(card(cards, 0), R.id.front_status_text));
        // A dating card shows no timer.
        assertEquals(View.INVISIBLE, card(cards, 0).findViewById(R.id.timer).getVisibility());

        // the expired card, opened from its old notification: the server's word, and OK closes it
        NameCardsDetailsActivity details = launch(NameCardsDetailsActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("coffee://matches/" + expired.id)));
        awaitDrawn(() -> dialog(details, "MessageDialog") != null);
        // The message comes from the server's error for an expired match; OK closes the screen.
        assertEquals("이미 종료되었거나 만료된 명함이에요.", text(dialog(details, "MessageDialog"), R.id.message));
        clickIn(dialog(details, "MessageDialog"), R.id.ok);
        assertTrue(details.isFinishing());
    }

    @Test
    public void wantCoffeeOrOneMoreCardWithoutBeansOpensTheBillingDialog() {
        Match card = store.newMatch(minjun, jiwoo, "regular");
        // Sets the balance to 4: with 50 before sign-in, a credit of -50 + 4 = -46 leaves 4.
        store.credit(minjun, -minjun.beans() + 4, "테스트: 콩 4개만 남김");
        signIn(minjun.email, Store.SEED_PASSWORD);   // +1 for today's sign-in: 5 beans
        NameCardsDetailsActivity details = launch(NameCardsDetailsActivity.class,
                NameCardsDetailsActivity.intent(app(), card.id));
        awaitDrawn(() -> "커피 신청하기".equals(text(details, R.id.action_text)));
        click(details, R.id.action);
        awaitDrawn(() -> dialog(details, "PurchaseDialog") != null);
        clickIn(dialog(details, "PurchaseDialog"), R.id.ok);
        awaitDrawn(() -> dialog(details, "BillingsDialog") != null);
        // The billing dialog names the 15 beans a want needs; nothing was spent, and no want or
        // room was made.
        assertEquals("커피콩이 부족해요. 커피콩 15개가 필요해요.", text(dialog(details, "BillingsDialog"), R.id.title));
        assertTrue(card.want.isEmpty());
        assertNull(card.roomId);
        assertEquals(5, minjun.beans());
        clickIn(dialog(details, "BillingsDialog"), R.id.ok);
        // OK in the billing dialog opens the billing screen.
        assertStarted(details, BillingsActivity.class);

        CandidatesActivity candidates = launch(CandidatesActivity.class, CandidatesActivity.intent(app()));
        awaitDrawn(() -> candidates.findViewById(R.id.purchase).getVisibility() == View.VISIBLE);
        click(candidates, R.id.purchase);
        awaitDrawn(() -> dialog(candidates, "PurchaseDialog") != null);
        clickIn(dialog(candidates, "PurchaseDialog"), R.id.ok);
        awaitDrawn(() -> dialog(candidates, "BillingsDialog") != null);
        // The extra card needs 10, more than the 5 held, so none is issued and the screen stays
        // open.
        assertEquals("커피콩이 부족해요. 커피콩 10개가 필요해요.", text(dialog(candidates, "BillingsDialog"), R.id.title));
        assertEquals(0, cardsOfType(minjun, "one_more"));
        assertEquals(5, minjun.beans());
        assertFalse(candidates.isFinishing());
    }

    /** Card details from a notification's link in a fresh process: the screen fetches the member its price needs. */
    @Test
    public void cardLinkInAFreshProcessFetchesTheMemberForThePrice() {
        Match card = store.newMatch(minjun, jiwoo, "regular");
        signIn(minjun.email, Store.SEED_PASSWORD);
        SeldaZaApp.get().apiClient = null;   // a new process: the tokens stay in preferences, the Api's cache is gone
        NameCardsDetailsActivity details = launch(NameCardsDetailsActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("coffee://matches/" + card.id)));
        awaitDrawn(() -> "커피 신청하기".equals(text(details, R.id.action_text)));
        click(details, R.id.action);
        awaitDrawn(() -> dialog(details, "PurchaseDialog") != null);
        // The price can only show once the screen has fetched the signed-in member, since the new
        // Api holds no cached copy.
        assertEquals("15", text(dialog(details, "PurchaseDialog"), R.id.price));
    }

    @Test
    public void seenNotificationsNoLongerFlagTheTab() {
        Match first = store.newMatch(minjun, seoyeon, "regular");
        // With the notice count passed in, everything issued so far is recorded as seen.
        store.markNoticeSeen(minjun, store.notices.size());
        store.markAllSeen(minjun);
        signIn(minjun.email, Store.SEED_PASSWORD);
        MainActivity main = launch(MainActivity.class, MainActivity.intent(app()));
        NameCardsUnit cards = page(main, NameCardsUnit.class);
        // today's cards arrive after the last look: their notifications flag the tab again
        awaitDrawn(() -> cards.adapter.getItems().size() == 3);
        // A second main screen, started after today's cards exist, reads the badge state again.
        MainActivity again = launch(MainActivity.class, MainActivity.intent(app()));
        awaitDrawn(() -> badge(again, MainUnit.Tab.ALARMS).getVisibility() == View.VISIBLE);

        again.mainUnit.tabLayout.getTabAt(2).select();
        NotificationsUnit notifications = page(again, NotificationsUnit.class);
        // Waits until the third row is laid out, because its activated state is checked below.
        awaitDrawn(() -> notifications.adapter.getItems().size() == 3 && row(notifications.recyclerView, 2) != null);
        assertTrue(row(notifications.recyclerView, 0).isActivated());
        // The notice for the card issued before sign-in was already seen, so its row is not
        // activated.
        assertFalse("the one seen before", row(notifications.recyclerView, 2).isActivated());
        // getScheme holds the notification's link, here the older card's match link.
        assertEquals("coffee://matches/" + first.id, notifications.adapter.getItems().get(2).getScheme());
        // Opening the tab marks the new notices seen, so the badge hides.
        awaitDrawn(() -> badge(again, MainUnit.Tab.ALARMS).getVisibility() == View.GONE);
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    private static android.app.Application app() {
        // Robolectric's application for the current test.
        return RuntimeEnvironment.getApplication();
    }

    private Match issuedAgo(User me, User peer, Duration ago) {
        // Backdates the card with nothing done to it afterwards.
        return issuedAgo(me, peer, ago, m -> { });
    }

    /** A card issued {@code ago}, with what happened to it then. */
    private Match issuedAgo(User me, User peer, Duration ago, Consumer<Match> then) {
        // The store's monitor is held while the clock is shifted, and the clock is restored in
        // finally even when newMatch or then throws.
        synchronized (store) {
            Clock now = store.clock;
            // Clock.offset moves every reading back by ago, so the match is stamped as issued that
            // long before now.
            store.clock = Clock.offset(now, ago.negated());
            try {
                Match m = store.newMatch(me, peer, "regular");
                then.accept(m);
                return m;
            } finally {
                store.clock = now;
            }
        }
    }

    private long cardsOfType(User user, String type) {
        // Matches that include the user and have this card type.
        return store.matches.values().stream().filter(m -> m.has(user.id) && type.equals(m.cardType)).count();
    }

    private static View badge(MainActivity main, MainUnit.Tab tab) {
        // Uses the enum ordinal as the tab index, so Tab's order must match the tab layout.
        return main.mainUnit.tabLayout.getTabAt(tab.ordinal()).getCustomView().findViewById(R.id.badge);
    }

    /** The unit bound to one of the main screen's pages. */
    private static <T> T page(MainActivity main, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Polls the pager's children until one is bound to a unit of this type.
        awaitDrawn(() -> {
            ViewGroup pager = main.mainUnit.pagerView;
            for (int i = 0; i < pager.getChildCount(); i++) {
                Object unit = Coordinators.getCoordinator(pager.getChildAt(i));
                // A unit is found only once its page view has been created and bound.
                if (type.isInstance(unit)) found.add(type.cast(unit));
            }
            return !found.isEmpty();
        });
        // The first unit found, if more than one page holds this type.
        return found.get(0);
    }

    private static View row(RecyclerView recycler, int position) {
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        // Null while the row is off screen or not yet laid out, so awaits can poll on it.
        return holder == null ? null : holder.itemView;
    }

    /** The view of the card at an item index (after the status header). */
    private static View card(NameCardsUnit cards, int index) {
        // Adapter positions count the header rows first: with one header, card 0 is at position 1.
        return row(cards.recyclerView, cards.adapter.getHeaderCount() + index);
    }

    private static View statusHeader(NameCardsUnit cards) {
        // No header at all gives null rather than the first card's row.
        return cards.adapter.getHeaderCount() == 0 ? null : row(cards.recyclerView, 0);
    }

    private static List<Long> ids(NameCardsUnit cards) {
        List<Long> ids = new ArrayList<>();
        for (me.seldaza.api.source.remote.Match m : cards.adapter.getItems()) ids.add(m.getId());
        return ids;
    }

    /** What the user's pull does: the layout's refresh listener runs. */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // mListener is a private field; calling onRefresh directly skips the spinner and the
        // gesture, and throws NullPointerException if no listener is set.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static Dialog dialog(Activity activity, String tag) {
        DialogFragment fragment = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        // Null unless the dialog exists and is showing, so waiting on non-null waits until it is
        // on screen.
        return fragment == null || fragment.getDialog() == null || !fragment.getDialog().isShowing() ? null : fragment.getDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void clickIn(Dialog dialog, int id) {
        assertNotNull("no dialog", dialog);
        dialog.findViewById(id).performClick();
        // Runs what the dialog's click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click, then a frame: the next tap comes after the screen has been drawn again. */
    private static void tap(Activity activity, int id) {
        click(activity, id);
        // The frame lets the screen redraw so the next tap finds its views laid out.
        frame();
    }

    private static Intent startedNext(Activity activity) {
        // Peeks without taking, so a later getNextStartedActivity still sees the intent.
        return shadowOf(activity).peekNextStartedActivity();
    }

    private static Intent assertStarted(Activity from, Class<? extends Activity> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        // Without a component, the intent's toString is compared instead, so a failure shows the
        // whole intent.
        assertEquals(type.getName(), next.getComponent() == null ? next.toString() : next.getComponent().getClassName());
        return next;
    }
}
