/*
 * Exercises chat rooms in their mutual, pending and finished states, plus paging and reporting,
 * against the stub server's Store. Each test builds matches and messages straight in the Store,
 * signs in one side and opens ChatActivity on the room. It then waits for the list or header to
 * settle before checking views and the Store. The list is newest first: position 0 is the newest
 * bubble, and the peer-profile header sits below the oldest at the highest position. Dialog
 * fragments are pressed by tag through clickDialog, and each test uses its own pair of users.
 */
package me.seldaza.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import me.seldaza.android.ui.main.ChatActivity;
import me.seldaza.android.ui.main.NameCardsDetailsActivity;
import me.seldaza.android.ui.report.ReportActivity;
import stubserver.Store;

public class ChatJobsTest extends JobTest {

    /** A mutual room loads with its bubbles and read marks; a sent message shows and is stored. */
    @Test
    public void chatInARoom() {
        Store store = server.store();
        Store.User me = store.users.get(1L), peer = store.users.get(2L);
        Store.Match m = mutual(peer, me);
        long mine = say(me, m, "안녕하세요");
        // Only my message is marked read by the peer, so it alone will carry the read icon.
        store.markRead(peer, m.roomId, mine);
        say(peer, m, "반가워요");
        long newest = say(peer, m, "커피 좋아하세요?");

        signIn(me.email, Store.SEED_PASSWORD);
        ChatActivity a = open(m.roomId);
        RecyclerView list = a.findViewById(R.id.recycler);
        // Four items: the three messages and the peer-profile header.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // Opening the room reports the newest message as read by me, and the Store keeps that id
        // in lastRead.
        await(() -> Long.valueOf(newest).equals(store.rooms.get(m.roomId).lastRead.get(me.id)));

        assertEquals("서연", text(a, R.id.name));
        assertEquals("커피 좋아하세요?", bubbleText(list, 0));
        // Position 0 is the newer of two peer messages in a row, so it hides its photo. Only the
        // older one at position 1 shows it.
        assertEquals(View.INVISIBLE, bubble(list, 0).findViewById(R.id.photo).getVisibility());
        assertEquals(View.VISIBLE, bubble(list, 1).findViewById(R.id.photo).getVisibility());   // PeerPhotoBubbleUnit
        // Position 2 is my message, which the peer has read.
        assertEquals(R.drawable.chat_icon_read, readIcon(list, 2));
        bubble(list, 1).findViewById(R.id.photo).performClick();
        // The profile screen is started asynchronously, so the test waits until an intent is
        // queued before popping it.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(NameCardsDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The leading and trailing spaces are trimmed before sending, as the stored content below
        // shows.
        type(a, R.id.message, "  네, 좋아해요 ");
        click(a, R.id.send);
        await(() -> list.getAdapter().getItemCount() == 5);   // with the peer-profile header on top
        assertEquals("네, 좋아해요", bubbleText(list, 0));
        // A message just sent has not been read by the peer, so it shows the unread icon.
        assertEquals(R.drawable.chat_icon_unread, readIcon(list, 0));
        assertEquals("", text(a, R.id.message));
        List<Store.Message> stored = store.messagesOf(m.roomId);
        assertEquals("네, 좋아해요", stored.get(stored.size() - 1).content);
        // The Store's newest message is the one sent, written under my id.
        assertEquals(me.id, stored.get(stored.size() - 1).userId);
    }

    /** A pending request is accepted (payback banner then) or refused; too few beans keep it pending. */
    @Test
    public void pendingRoomIsAcceptedOrRefused() {
        Store store = server.store();
        Store.User me = store.users.get(3L);
        // requested makes matches in which users 4 and 6 have asked me, so both rooms open pending
        // for me to answer.
        Store.Match accepted = requested(store.users.get(4L), me), refused = requested(store.users.get(6L), me);
        signIn(me.email, Store.SEED_PASSWORD);
        // beans is the baseline for accepting, which costs 15 beans.
        int beans = me.beans();

        ChatActivity a = open(accepted.roomId);
        // While pending, the header shows the request title, the connect bar is shown and the
        // input is hidden.
        await(() -> text(a, R.id.name).equals(a.getString(R.string.request_chat)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.connect).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.input).getVisibility());
        click(a, R.id.accept);
        await(() -> "지우".equals(text(a, R.id.name)));
        assertEquals(a.getString(R.string.accept_succeed, "지우"), toast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.input).getVisibility());
        // The Store records the acceptance in wantedAt.
        assertNotNull(accepted.wantedAt);
        assertEquals(beans - 15, me.beans());
        await(() -> a.findViewById(R.id.payback_message) != null);                              // PaybackUnit
        assertEquals(a.getString(R.string.name_cards_payback, 50), text(a, R.id.payback_message));

        ChatActivity b = open(refused.roomId);
        await(() -> text(b, R.id.name).equals(b.getString(R.string.request_chat)));
        click(b, R.id.refuse);
        // Refusing finishes the screen, and the Store records me as the one who ended the match.
        await(b::isFinishing);
        assertEquals(me.id, (long) refused.finishedBy);

        Store.User broke = store.users.get(5L);
        Store.Match unpaid = requested(store.users.get(8L), broke);
        signIn(broke.email, Store.SEED_PASSWORD);
        // Crediting the negative of the balance empties it, so the accept below is refused for
        // lack of beans.
        store.credit(broke, -broke.beans(), "test");
        ChatActivity c = open(unpaid.roomId);
        // loaded waits for the loading dialog to go, so the accept acts on a fully loaded room.
        await(() -> text(c, R.id.name).equals(c.getString(R.string.request_chat)) && loaded(c));
        click(c, R.id.accept);
        await(() -> loaded(c));
        // With no beans the match stays unaccepted, the balance stays 0 and the header still shows
        // the request.
        assertNull(unpaid.wantedAt);
        assertEquals(0, broke.beans());
        assertEquals(c.getString(R.string.request_chat), text(c, R.id.name));
    }

    /** Quitting from the menu finishes the match; the peer then sees a finished room and leaves it. */
    @Test
    public void quitThenPeerLeaves() {
        Store store = server.store();
        Store.User me = store.users.get(7L), peer = store.users.get(10L);
        Store.Match m = mutual(peer, me);
        signIn(me.email, Store.SEED_PASSWORD);
        ChatActivity a = open(m.roomId);
        await(() -> "하은".equals(text(a, R.id.name)));
        click(a, R.id.menu);
        click(a, R.id.quit);
        // Quitting asks for confirmation in the fragment tagged MessageDialog2; its OK ends the
        // match on the server.
        clickDialog(a, "MessageDialog2", R.id.ok);
        await(a::isFinishing);
        assertEquals(me.id, (long) m.finishedBy);

        // Signing in as the peer switches sides, so the same room is now seen as finished.
        signIn(peer.email, Store.SEED_PASSWORD);
        ChatActivity b = open(m.roomId);
        await(() -> text(b, R.id.name).equals(b.getString(R.string.finished_chat)));
        assertEquals(View.GONE, b.findViewById(R.id.input).getVisibility());
        click(b, R.id.leave);
        // Leaving asks again in the fragment tagged MessageDialog. OK hides the room for the peer
        // only, which is the state awaited next.
        clickDialog(b, "MessageDialog", R.id.ok);
        await(() -> b.isFinishing() && store.rooms.get(m.roomId).hidden.contains(peer.id));
    }

    /** Report the peer from the chat menu; the server stores the report. */
    @Test
    public void reportFromChat() {
        Store store = server.store();
        Store.User me = store.users.get(9L), peer = store.users.get(12L);
        Store.Match m = mutual(peer, me);
        signIn(me.email, Store.SEED_PASSWORD);
        ChatActivity chat = open(m.roomId);
        await(() -> "채원".equals(text(chat, R.id.name)));
        click(chat, R.id.menu);
        click(chat, R.id.report);
        ReportActivity a = follow(chat, ReportActivity.class);
        type(a, R.id.content, "욕설을 했어요");
        ((TextView) a.findViewById(R.id.content)).onEditorAction(EditorInfo.IME_ACTION_DONE);   // the keyboard's action key
        click(a, R.id.confirm);
        awaitDrawn(a::isFinishing);
        assertEquals(a.getString(R.string.report_completed), toast());
        // The newest stored report carries the reporter, the reported user and the content as JSON
        // fields.
        JsonObject report = store.reports.get(store.reports.size() - 1);
        assertEquals(me.id, report.get("reporter_id").getAsLong());
        assertEquals(peer.id, report.get("user_id").getAsLong());
        assertEquals("욕설을 했어요", report.get("content").getAsString());
    }

    /** A report the server answers with an HTTP error (the session has ended) is not shown as sent. */
    @Test
    public void refusedReportKeepsTheScreen() {
        Store store = server.store();
        Store.User me = store.users.get(9L), peer = store.users.get(12L);
        signIn(me.email, Store.SEED_PASSWORD);
        // lastActiveAt changes when the server answers a token check. Comparing it with this value
        // shows the screen's own check is done before sessions are cleared.
        long seen = me.lastActiveAt;
        ReportActivity r = launch(ReportActivity.class, ReportActivity.intent(RuntimeEnvironment.getApplication(), peer.id));
        await(() -> me.lastActiveAt != seen);   // the screen's token check has been answered
        type(r, R.id.content, "욕설을 했어요");
        // Clearing every session makes the report request that follows fail with an HTTP error.
        store.sessions.clear();
        click(r, R.id.confirm);
        await(() -> r.getString(R.string.error_unknown).equals(toast()));
        // Two more seconds on the clock let any delayed finish run. The screen must still be open
        // afterwards, with the error toast and no stored report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(r.isFinishing());
        assertEquals(r.getString(R.string.error_unknown), toast());
        assertTrue(loaded(r));
        assertTrue(store.reports.isEmpty());
    }

    /** A room that is not there (or not mine): the loading dialog goes. */
    @Test
    public void missingRoomEndsTheLoading() {
        signIn(server.store().users.get(1L).email, Store.SEED_PASSWORD);
        // 9999 serves as a room that is absent or not mine. The test passes once the loading
        // dialog has gone.
        ChatActivity a = open(9999);
        await(() -> loaded(a));
    }

    /** An empty or blank message and an empty report cannot be sent. */
    @Test
    public void emptyMessageOrReportIsNotSent() {
        Store store = server.store();
        Store.User me = store.users.get(11L), peer = store.users.get(2L);
        Store.Match m = mutual(peer, me);
        signIn(me.email, Store.SEED_PASSWORD);
        ChatActivity a = open(m.roomId);
        await(() -> "서연".equals(text(a, R.id.name)));
        View send = a.findViewById(R.id.send);
        // send stays disabled until the input holds a non-blank character. Empty and all-space
        // text both keep it off.
        assertFalse(send.isEnabled());
        type(a, R.id.message, "   ");
        assertFalse(send.isEnabled());
        type(a, R.id.message, "안녕");
        assertTrue(send.isEnabled());
        type(a, R.id.message, "");
        assertFalse(send.isEnabled());

        int reports = store.reports.size();
        ReportActivity r = launch(ReportActivity.class, ReportActivity.intent(RuntimeEnvironment.getApplication(), peer.id));
        View confirm = r.findViewById(R.id.confirm);
        // confirm is hidden while the report is empty, enabled once text is typed, and disabled
        // again when the text is cleared.
        assertEquals(View.GONE, confirm.getVisibility());
        type(r, R.id.content, "x");
        assertTrue(confirm.isEnabled());
        type(r, R.id.content, "");
        assertFalse(confirm.isEnabled());
        // Nothing was sent: the report count is unchanged and the room has no messages.
        assertEquals(reports, store.reports.size());
        assertTrue(store.messagesOf(m.roomId).isEmpty());
    }

    /** Older pages load on scrolling up, without repeating the boundary message, and stop at the oldest. */
    @Test
    public void pagingStopsAtTheOldest() {
        Store store = server.store();
        Store.User me = store.users.get(1L), peer = store.users.get(12L);
        Store.Match m = mutual(me, peer);
        // 35 messages are more than one page, so the room first opens on a partial history.
        for (int i = 1; i <= 35; i++) say(me, m, "메시지 " + i);
        signIn(peer.email, Store.SEED_PASSWORD);
        ChatActivity a = open(m.roomId);
        RecyclerView list = a.findViewById(R.id.recycler);
        // The first page holds the 30 newest messages, 35 down to 6. It has no header because
        // older messages remain.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 30);
        assertEquals("메시지 35", bubbleText(list, 0));
        // Scrolling up in steps, with idle between them, brings the top into view so the older
        // page is requested and drawn.
        for (int i = 0; i < 40; i++) {
            list.scrollBy(0, -300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The second page adds messages 5 to 1 without repeating 6, and the header appears because
        // the oldest was reached.
        await(() -> list.getAdapter().getItemCount() == 36);   // 35 messages and the peer-profile header
        for (int i = 0; i < 40; i++) {
            list.scrollBy(0, -300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Further scrolling must start no new load, so once the looper is idle the count is still
        // 36.
        await(() -> shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(36, list.getAdapter().getItemCount());
        // Scrolling to position 34 lays out the rows near the oldest, so they can be read by
        // index.
        list.scrollToPosition(34);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("메시지 1", bubbleText(list, 34));
        // Positions 29 and 30 straddle the page boundary: 6 is the last of the first page, 5 the
        // first of the second.
        assertEquals("메시지 6", bubbleText(list, 29));
        assertEquals("메시지 5", bubbleText(list, 30));
        assertNotNull(bubble(list, 35).findViewById(R.id.greeting));   // the peer's profile above the oldest
    }

    // ---------------------------------------------------------------------------------------------

    private static ChatActivity open(long roomId) {
        return launch(ChatActivity.class, ChatActivity.intent(RuntimeEnvironment.getApplication(), roomId));
    }

    /**
     * The match is created with peer first and requester second, then the requester's coffee
     * request is recorded, leaving the room pending for peer.
     */
    private static Store.Match requested(Store.User requester, Store.User peer) {
        Store.Match m = server.store().newMatch(peer, requester, "regular");
        server.store().wantCoffee(requester, m.id);
        return m;
    }

    /**
     * Reads the text of the bubble at an adapter position. The row there must already be laid out.
     */
    private static String bubbleText(RecyclerView list, int position) {
        return ((TextView) bubble(list, position).findViewById(R.id.text)).getText().toString();
    }

    /**
     * Waits for the fragment with that tag to be added, presses the view in its dialog, then idles
     * so the click's posted work has run before the caller checks.
     */
    private static void clickDialog(Activity activity, String tag, int id) {
        await(() -> ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        dialog.getDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
