package me.seldaza.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.seldaza.android.billing.BillingsActivity;
import me.seldaza.android.billing.BillingsHistoryActivity;
import me.seldaza.android.fcm.CoffeeMessagingService;
import me.seldaza.android.ui.auth.IntroActivity;
import me.seldaza.android.ui.auth.SignInActivity;
import me.seldaza.android.ui.auth.SignUpActivity;
import me.seldaza.android.ui.main.ChatActivity;
import me.seldaza.android.ui.main.MainActivity;
import me.seldaza.android.ui.main.NameCardsDetailsActivity;
import me.seldaza.android.ui.settings.SettingsGreetingActivity;
import me.seldaza.android.ui.settings.SettingsPreferenceActivity;
import me.seldaza.android.ui.settings.SettingsProfileEditActivity;
import stubserver.Store;

public class PushLinkErrorJobsTest extends JobTest {

    @Before
    public void mainScreenFrames() {
        framesFollowTheClock();
    }

    /** A pushed coffee request opens its dialog on the screen, and its tray notification opens the card. */
    @Test
    public void pushedCoffeeRequestShowsItsDialogAndItsNotificationOpensTheCard() {
        Store store = server.store();
        // Users are taken from the seeded store by id; the peer's coffee request on a new match is
        // what the pushed match_requested describes.
        Store.User user = store.users.get(1L), peer = store.users.get(2L);
        Store.Match match = store.newMatch(user, peer, "regular");
        store.wantCoffee(peer, match.id);
        signIn(user.email, Store.SEED_PASSWORD);
        MainActivity main = launch(MainActivity.class, MainActivity.intent(RuntimeEnvironment.getApplication()));

        // The data keys come in key and value pairs; the match JSON is read from the store for the
        // receiving user, as the server would send it.
        push("push_type", "match_requested", "scheme", "coffee://matches/" + match.id,
                "fcm", fcm("서연님이 커피를 요청했어요"), "match", store.match(user, match.id).get("match").toString());

        awaitDrawn(() -> dialog(main, "MatchDialog2") != null);
        // The dialog's title is the requester's name followed by the someone_wanna_match_title
        // string.
        assertEquals("서연" + main.getString(R.string.someone_wanna_match_title), text(dialog(main, "MatchDialog2"), R.id.title));
        List<Notification> tray = tray();
        assertEquals(1, tray.size());
        assertEquals("서연님이 커피를 요청했어요", shadowOf(tray.get(0)).getContentText().toString());
        // The user taps it: the system starts what its intent names.
        MainActivity opened = launch(MainActivity.class, shadowOf(tray.get(0).contentIntent).getSavedIntent());
        Intent link = shadowOf(opened).getNextStartedActivity();
        assertEquals(Uri.parse("coffee://matches/" + match.id), link.getData());
        assertEquals(NameCardsDetailsActivity.class.getName(), resolve(link).activityInfo.name);
    }

    /** Every coffee:// link resolves to its screen, which reads the link itself. */
    @Test
    public void deepLinksOpenTheirScreens() {
        // Each row pairs a link with the activity that must resolve it; query strings and ids in
        // the path do not change the target.
        Object[][] links = {
                {"coffee://sign_in?email=a@b.example", SignInActivity.class}, {"coffee://sign_up", SignUpActivity.class},
                {"coffee://matches/7", NameCardsDetailsActivity.class}, {"coffee://chat_rooms/3", ChatActivity.class},
                {"coffee://settings/greeting", SettingsGreetingActivity.class},
                {"coffee://settings/profile", SettingsProfileEditActivity.class},
                {"coffee://settings/preference", SettingsPreferenceActivity.class},
                {"coffee://bean/shop", BillingsActivity.class}, {"coffee://bean/records", BillingsHistoryActivity.class}};
        for (Object[] link : links) {
            ResolveInfo target = resolve(view((String) link[0]));
            assertNotNull("nothing opens " + link[0], target);
            // The link is the assertion message, so a failure names the link that resolved
            // wrongly.
            assertEquals((String) link[0], ((Class<?>) link[1]).getName(), target.activityInfo.name);
        }

        // The sign-in screen reads the email query parameter of the link and fills its email field
        // with it.
        SignInActivity signIn = launch(SignInActivity.class, view("coffee://sign_in?email=mina@nurisoft.example"));
        assertEquals("mina@nurisoft.example", text(signIn, R.id.email));

        Store store = server.store();
        Store.User user = store.users.get(3L), peer = store.users.get(4L);
        Store.Match match = mutual(peer, user);
        signIn(user.email, Store.SEED_PASSWORD);
        // The room link carries the room id of a mutual match; the chat then loads and shows the
        // peer's name.
        ChatActivity chat = launch(ChatActivity.class, view("coffee://chat_rooms/" + match.roomId));
        awaitDrawn(() -> "지우".equals(text(chat, R.id.name)));
    }

    /** While the server is under maintenance, its message is shown and OK closes the screen. */
    @Test
    public void maintenanceMessageClosesTheScreen() {
        // With the store's maintenance text set, the sign-in call is answered with this message
        // rather than a session.
        server.store().maintenance = "서버 점검 중이에요. 잠시 후 다시 이용해 주세요.";
        SignInActivity signIn = launch(SignInActivity.class, SignInActivity.intent(RuntimeEnvironment.getApplication()));
        type(signIn, R.id.email, "minjun@hanbit.example");
        type(signIn, R.id.password, Store.SEED_PASSWORD);
        click(signIn, R.id.sign_in);

        awaitDrawn(() -> dialog(signIn, "MessageDialog") != null);
        assertEquals("서버 점검 중이에요. 잠시 후 다시 이용해 주세요.", text(dialog(signIn, "MessageDialog"), R.id.message));
        // OK is clicked on the dialog's own view and the looper idled, so the finish it triggers
        // has run before the asserts.
        dialog(signIn, "MessageDialog").getDialog().findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(signIn.isFinishing());
        // No next activity: the screen only closes and leads nowhere.
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }

    /** Pushes reach dialogs and banners only while signed in; a banner's tap opens its link. */
    @Test
    public void pushesShowNothingToASignedOutUser() {
        Store store = server.store();
        Store.User user = store.users.get(5L), peer = store.users.get(6L);
        Store.Match match = store.newMatch(user, peer, "regular");
        String matchJson = store.match(user, match.id).get("match").toString();
        // IntroActivity runs before any sign-in, so both pushes below arrive for a signed-out
        // user.
        IntroActivity intro = launch(IntroActivity.class, IntroActivity.intent(RuntimeEnvironment.getApplication()));

        push("push_type", "match_accepted", "scheme", "coffee://chat_rooms/1", "fcm", fcm("소연님이 커피를 수락했어요"), "match", matchJson);
        push("push_type", "bean", "scheme", "coffee://bean/records", "fcm", fcm("커피콩 5개를 받았어요"));
        // One second of looper time gives a dialog or banner the chance to appear before asserting
        // that none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(dialog(intro, "MatchDialog2"));
        assertNull(banner(intro, "커피콩 5개를 받았어요"));

        signIn(user.email, Store.SEED_PASSWORD);
        // After signing in, the same bean push shows a banner on whatever screen is open, here the
        // shop.
        BillingsActivity shop = launch(BillingsActivity.class, new Intent(RuntimeEnvironment.getApplication(), BillingsActivity.class));
        push("push_type", "bean", "scheme", "coffee://bean/records", "fcm", fcm("커피콩 5개를 받았어요"));
        awaitDrawn(() -> banner(shop, "커피콩 5개를 받았어요") != null);
        banner(shop, "커피콩 5개를 받았어요").performClick();
        // The banner's click starts an intent for its scheme, which must resolve to the records
        // screen.
        Intent link = shadowOf(shop).getNextStartedActivity();
        assertEquals(BillingsHistoryActivity.class.getName(), resolve(link).activityInfo.name);
    }

    /** Messages pushed while the room is still loading, and before its payback banner is up, are taken in. */
    @Test
    public void pushesWhileTheRoomLoads() {
        Store store = server.store();
        Store.User user = store.users.get(7L), peer = store.users.get(10L);
        Store.Match match = mutual(peer, user);
        signIn(user.email, Store.SEED_PASSWORD);
        ChatActivity chat;
        synchronized (store) {   // the server answers nothing until the first push is taken
            // Java monitors are reentrant, so store.send inside pushMessage still runs on this
            // thread while it holds the store's monitor.
            chat = launch(ChatActivity.class, ChatActivity.intent(RuntimeEnvironment.getApplication(), match.roomId));
            pushMessage(store, peer, match, "먼저 왔어요");
            // Idling inside the block makes the app take the push before the monitor is released
            // and the load can answer.
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = chat.findViewById(R.id.recycler);
        awaitDrawn(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);   // with the peer-profile header
        pushMessage(store, peer, match, "반가워요");   // the payback banner comes 800 ms after the load
        awaitDrawn(() -> list.getAdapter().getItemCount() == 3);
        // Bubble 0 is the newest message, so the pushed one sits there.
        assertEquals("반가워요", ((TextView) bubble(list, 0).findViewById(R.id.text)).getText().toString());
        awaitDrawn(() -> chat.findViewById(R.id.payback_message) != null);
    }

    /**
     * Stores the message on the server as sent by from, then pushes it with the stored message
     * JSON and a notification text of name, colon, content; peer 10 sending "반가워요" yields "하은:
     * 반가워요".
     */
    private static void pushMessage(Store store, Store.User from, Store.Match match, String content) {
        JsonObject body = new JsonObject();
        body.addProperty("content", content);
        push("push_type", "message", "scheme", "coffee://chat_rooms/" + match.roomId, "fcm", fcm(from.name + ": " + content),
                "chat_room_id", String.valueOf(match.roomId), "message", store.send(from, match.roomId, body).get("message").toString());
    }

    /** Pushes for an open room: a message is added (no banner in its chat), a read mark ticks, a finish ends the chat. */
    @Test
    public void chatPushesUpdateTheOpenRoom() {
        Store store = server.store();
        Store.User user = store.users.get(7L), peer = store.users.get(10L);
        Store.Match match = mutual(peer, user);
        // say stores the user's own message and returns its id, which the read mark below refers
        // to.
        long mine = say(user, match, "안녕하세요");
        signIn(user.email, Store.SEED_PASSWORD);
        ChatActivity chat = launch(ChatActivity.class, ChatActivity.intent(RuntimeEnvironment.getApplication(), match.roomId));
        RecyclerView list = chat.findViewById(R.id.recycler);
        awaitDrawn(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);   // with the peer-profile header
        // The user's own message starts with the unread icon.
        assertEquals(R.drawable.chat_icon_unread, readIcon(list, 0));
        String room = "coffee://chat_rooms/" + match.roomId;

        pushMessage(store, peer, match, "반가워요");
        awaitDrawn(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("반가워요", ((TextView) bubble(list, 0).findViewById(R.id.text)).getText().toString());
        // A message for the open room is added to the list with no banner for it.
        assertNull(banner(chat, "하은: 반가워요"));

        store.markRead(peer, match.roomId, mine);
        // The chat_read payload is built by hand: the reader, the room and the last message id
        // read.
        push("push_type", "chat_read", "scheme", room, "chat_read",
                "{\"user_id\":" + peer.id + ",\"chat_room_id\":" + match.roomId + ",\"last_read_message_id\":" + mine + "}");
        // The new message took index 0, so the user's own message is now at index 1.
        awaitDrawn(() -> readIcon(list, 1) == R.drawable.chat_icon_read);

        // The match JSON is captured before store.finish, so the pushed match carries its state
        // from before the finish.
        String finished = store.match(user, match.id).get("match").toString();
        store.finish(peer, match.id);
        push("push_type", "match_finished", "scheme", room, "fcm", fcm("하은님이 대화를 종료했어요"), "match", finished);
        awaitDrawn(() -> chat.getString(R.string.finished_chat).equals(text(chat, R.id.name)));
        assertNotNull(banner(chat, "하은님이 대화를 종료했어요"));
        // A finished chat shows finished_chat in place of the name, a banner with the push text,
        // and the leave button.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.leave).getVisibility());
    }

    /** A link no screen declares opens nothing: neither from outside nor from a tapped notification. */
    @Test
    public void unknownLinkPathOpensNothing() {
        assertNull(resolve(view("coffee://settings/unknown")));
        assertNull(resolve(view("coffee://bean")));

        signIn("minjun@hanbit.example", Store.SEED_PASSWORD);
        // The scheme extra here takes the place of the one a tapped notification would carry.
        Intent tapped = MainActivity.intent(RuntimeEnvironment.getApplication()).putExtra("scheme", "coffee://settings/unknown");
        MainActivity main = launch(MainActivity.class, tapped);
        assertNull(shadowOf(main).getNextStartedActivity());
        // The main screen starts nothing for the unknown link and does not close.
        assertFalse(main.isFinishing());
    }

    /** A failed HTTP call toasts by its status: 500-504 each their own, others unknown; no answer at all is a network error. */
    @Test
    public void httpFailuresToastByStatus() throws Exception {
        SignInActivity signIn = launch(SignInActivity.class, SignInActivity.intent(RuntimeEnvironment.getApplication()));
        type(signIn, R.id.email, "minjun@hanbit.example");
        type(signIn, R.id.password, Store.SEED_PASSWORD);
        // Each pair is the status the server answers with and the toast expected for it; 404
        // stands for every status outside 500-504.
        int[][] expected = {{500, R.string.error_network_500}, {501, R.string.error_network_501}, {502, R.string.error_network_502},
                {503, R.string.error_network_503}, {504, R.string.error_network_504}, {404, R.string.error_unknown}};
        for (int[] answer : expected) {
            answerEveryCallWith(answer[0]);
            click(signIn, R.id.sign_in);
            // Waits until the toast matches, so each round sees its own status's text and not the
            // previous round's.
            awaitDrawn(() -> signIn.getString(answer[1]).equals(toast()));
        }

        // With the failing servers stopped, the call gets no answer, which toasts the plain
        // network error.
        stopFailingServers();
        click(signIn, R.id.sign_in);
        awaitDrawn(() -> signIn.getString(R.string.error_network).equals(toast()));
        // With the airplane-mode setting on, the same failure toasts the airplane text instead.
        Settings.Global.putInt(signIn.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        click(signIn, R.id.sign_in);
        awaitDrawn(() -> signIn.getString(R.string.error_airplane).equals(toast()));
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }

    // ---------------------------------------------------------------------------------------------

    /** Hands a data message to the app's messaging service, as the push service does. */
    private static void push(String... keysAndValues) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        // Arguments are read as key and value pairs; an odd count would make the value index run
        // past the array.
        for (int i = 0; i < keysAndValues.length; i += 2) message.addData(keysAndValues[i], keysAndValues[i + 1]);
        // A new service is built and created for every push, so no state carries over from one
        // push to the next.
        Robolectric.buildService(CoffeeMessagingService.class).create().get().onMessageReceived(message.build());
    }

    private static String fcm(String text) {
        // The fcm value is a JSON string with a fixed title; the text is what notifications and
        // banners show.
        JsonObject fcm = new JsonObject();
        fcm.addProperty("title", "SeldaZa");
        fcm.addProperty("text", text);
        return fcm.toString();
    }

    private static List<Notification> tray() {
        Context app = RuntimeEnvironment.getApplication();
        // Lists every notification the app has posted through NotificationManager, in the shadow's
        // order.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static Intent view(String uri) {
        // The BROWSABLE category limits resolution to activities that declare it, as a link opened
        // from outside would be.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
    }

    private static ResolveInfo resolve(Intent intent) {
        // resolveActivity returns null when no activity accepts the intent, which the unknown-link
        // test relies on.
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns the fragment only while its dialog exists and is showing, so waits on it go on
        // until the dialog is really up.
        return fragment == null || fragment.getDialog() == null || !fragment.getDialog().isShowing() ? null : fragment;
    }

    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    /** The notice banner on top of the screen (a view over the window's content) showing this text. */
    private static View banner(Activity activity, String text) {
        // Walks the decor view's direct children and skips the one holding the window's content
        // frame, so only views laid over the content count.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            ArrayList<View> found = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches text that contains the argument, ignoring case; the
            // whole overlay child is returned so it can be clicked.
            child.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (child.findViewById(android.R.id.content) == null && !found.isEmpty()) return child;
        }
        return null;
    }
}
