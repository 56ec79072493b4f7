/*
 * Base class for screen tests. Before each test it starts a new stub server, points the app's API
 * base URL at it through a system property, clears static state left by earlier tests and gives
 * the device an ANDROID_ID. After each test it closes every activity the test started. Tests open
 * screens with start, launch and follow, act with click and type, and wait with await or
 * awaitDrawn, which idle the main looper between checks because network answers come on other
 * threads. useServer and answerEveryCallWith swap the backend mid-test by clearing the app's
 * apiClient so that the next call builds it again.
 */
package me.seldaza.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import me.seldaza.android.util.ForegroundDetector;
import me.seldaza.android.util.Toasts;
import stubserver.Store;
import stubserver.StubServer;

/** Runs the app's own activities under Robolectric against the stub backend on loopback. */
@RunWith(DeviceRunner.class)
public abstract class JobTest {
    /**
     * The current test's server, which subclasses use to seed and inspect the store; it is
     * replaced in every startServer.
     */
    protected static StubServer server;
    /**
     * Every server started in this class; they are stopped together in stopServers, not one by one
     * after each test.
     */
    private static final List<StubServer> servers = new ArrayList<>();
    /** The activities this test made; they end with it. */
    private static final List<ActivityController<?>> activities = new ArrayList<>();
    /**
     * Servers from answerEveryCallWith; unlike the stub servers, these are stopped after every
     * test.
     */
    private static final List<HttpServer> failingServers = new ArrayList<>();

    /**
     * Each test gets a fresh app (Robolectric's) and a fresh server. Earlier servers run on until the
     * class ends, so a request an earlier test left open gets no network error into a later one.
     */
    @Before
    public void startServer() throws Exception {
        // A new server per test gives each test its own seeded store.
        server = StubServer.start();
        servers.add(server);
        // The app reads its base URL from this property whenever it builds its Api, so the
        // property must be set before anything builds one.
        System.setProperty("seldaza.api.url", server.baseUrl());
        // A non-null apiClient here means the app built its Api before the property above was set,
        // so it would still point at an earlier test's server.
        assertNull("work of an earlier test made this app's Api", SeldaZaApp.get().apiClient);
        // Toasts drops a text shown in the last 4 s; each test starts with none shown.
        Toasts.lastShownTimes.clear();
        // One app per process: the foreground detector registered with an earlier test's app.
        ForegroundDetector.instance = null;
        // The detector is made again for the current application only after the static instance is
        // cleared; otherwise get would hand back the one tied to the earlier app.
        SeldaZaApp.get().foregroundDetector = ForegroundDetector.get(RuntimeEnvironment.getApplication());
    }

    /** The test's activities end, as they do with their process: their units unbind, and their work stops. */
    @After
    public void endActivities() {
        endAll();
    }

    private static void endAll() {
        // Closed newest first, in the reverse of the order they were built, so an activity started
        // from another ends before the one that started it.
        for (int i = activities.size() - 1; i >= 0; i--) activities.get(i).close();
        activities.clear();
        // Runs what closing posted to the main looper, such as unbinding, before the next test or
        // the next screen starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A device has an ANDROID_ID (the app's X-Coffee-Device-Uid is made from it); Robolectric's is null. */
    @Before
    public void deviceHasAndroidId() {
        // Written into the secure settings through the content resolver before any activity
        // starts, so the app finds a non-null ANDROID_ID when it builds its device header.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5e1da2a0c0ffee01");
    }

    /**
     * ButterKnife's @OnClick takes a click only while a static flag is set, and sets it again by a
     * post to the main looper; a post still queued when a test ends is dropped with the queue.
     */
    @Before
    public void butterKnifeClicksEnabled() throws Exception {
        // The flag is a private static field, reached by reflection; setting it true before each
        // test means the first click is taken even if the post that would reset it was dropped
        // with an earlier test's queue.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @AfterClass
    public static void stopServers() {
        // Each server is stopped only here, after the last test of the class, so a request an
        // earlier test left open still gets an answer.
        for (StubServer each : servers) each.stop();
        servers.clear();
    }

    /** Stops the servers of {@link #answerEveryCallWith}: from then on the app's calls get no answer. */
    @After
    public void stopFailingServers() {
        for (HttpServer each : failingServers) each.stop(0);
        failingServers.clear();
    }

    /** Points the app's Api at a server that answers every call with HTTP {@code status}; the paths it is asked. */
    protected static List<String> answerEveryCallWith(int status) throws IOException {
        // Synchronized because the server's handler threads add paths while the test thread reads
        // the list.
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system pick a free loopback port; the real port is read back from
        // getAddress below.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            // The same JSON body goes with every status; only the HTTP status code changes between
            // calls to this method.
            byte[] body = "{\"result\":-1,\"message\":\"\"}".getBytes(StandardCharsets.UTF_8);
            // Without keep-alive, no pooled connection outlives the server, so once stop runs
            // every later call fails to connect.
            exchange.getResponseHeaders().set("Connection", "close");   // so that once stopped, nothing answers
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        failing.start();
        failingServers.add(failing);
        // Goes through useServer, so the app drops its current Api and the next call reaches this
        // server.
        useServer("http://127.0.0.1:" + failing.getAddress().getPort() + "/");
        return asked;
    }

    /** Points the app at the server at this address: its next call makes the Api anew, with an empty cache. */
    protected static void useServer(String baseUrl) {
        System.setProperty("seldaza.api.url", baseUrl);
        // Clearing apiClient drops the old Api and its cache; the app builds a new one from the
        // property on its next call.
        SeldaZaApp.get().apiClient = null;
    }

    /** Runs the main looper until the condition holds (network calls answer on other threads). */
    protected static void await(Callable<Boolean> condition) {
        // A 30-second deadline taken from the wall clock; each round idles the looper, checks,
        // then sleeps 20 ms so that other threads can deliver.
        long end = System.currentTimeMillis() + 30_000;
        try {
            while (true) {
                // Idling first runs callbacks that network threads posted since the last round, so
                // the condition sees their results.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                // fail throws an AssertionError, which the catch below also takes and wraps, so a
                // timeout reaches the test as an AssertionError whose cause carries the message.
                if (System.currentTimeMillis() > end) fail("condition not met in 30 s");
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Exceptions thrown by the condition and InterruptedException from sleep both end the
            // wait at once as a test failure.
            throw new AssertionError(e);
        }
    }

    /** Signs in through the app's own Api, which stores the auth headers as after the sign-in screen. */
    protected static void signIn(String email, String password) {
        // Blocks the test thread until the first answer; a failed sign-in throws here instead of
        // leaving the test to time out later.
        SeldaZaApp.get().api().signIn(email, password).toBlocking().first();
        // Runs the main-thread work the sign-in posted, such as storing the headers, before the
        // test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * For the main screen, whose hints pulse for ever: from now on frames come as the looper clock moves
     * (frame(), awaitDrawn), not at once.
     */
    protected static void framesFollowTheClock() {
        // With a 16 ms delay, frame callbacks wait for the looper clock to move, so endless
        // animations no longer run at once and idle can return.
        ShadowChoreographer.setPostFrameCallbackDelay(16);
    }

    /** Moves the looper clock on by a few frames, so what waits on frames comes. */
    protected static void frame() {
        // 50 ms on the looper clock covers three frames at the 16 ms delay set above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Awaits the condition while the looper clock moves, so frames (and what waits on them) come. */
    protected static void awaitDrawn(Callable<Boolean> condition) {
        await(() -> {
            // A frame runs before each check, so conditions that depend on a draw or a layout can
            // become true while the loop waits.
            frame();
            return condition.call();
        });
    }

    /** Creates, starts and resumes the activity; it ends with the test. */
    protected static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // Registered before setup runs, so endAll still closes the activity even if setup throws
        // partway through.
        activities.add(controller);
        // setup moves the activity through create, start, post-create, resume and visible, as a
        // launch on a device would.
        return controller.setup();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // Returns only the activity; its controller is still kept for closing at the end of the
        // test.
        return start(type, intent).get();
    }

    /** Opens the activity that {@code from} started last, as the system would: CLEAR_TASK ends the others. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        ComponentName component = next.getComponent();
        // Intents with only an action and no component fail here, because the test asks for a
        // given activity class.
        if (component == null || !component.getClassName().equals(expected.getName())) {
            fail("started " + next + ", expected " + expected.getSimpleName());
        }
        // CLEAR_TASK ends every activity this test opened, including from, before the new one
        // starts; other flags leave them running.
        if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) endAll();
        return launch(expected, next);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // The message gives the resource name of the missing id instead of its number.
        assertNotNull("no view " + activity.getResources().getResourceName(id), view);
        view.performClick();
        // Runs what the click posted, so the next check sees the effect of the click handler.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView and NullPointerException if the
        // id is missing.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The requester asks for coffee and the other side accepts, through the server's own rules. */
    protected static Store.Match mutual(Store.User requester, Store.User accepter) {
        // The accepter is passed first to newMatch and the requester second; both then want
        // coffee, the requester first, so the match goes through the store's own acceptance path.
        Store.Match m = server.store().newMatch(accepter, requester, "regular");
        server.store().wantCoffee(requester, m.id);
        server.store().wantCoffee(accepter, m.id);
        return m;
    }

    /** A chat message the user sends through the server; its id. */
    protected static long say(Store.User user, Store.Match m, String content) {
        JsonObject body = new JsonObject();
        body.addProperty("content", content);
        // The server's answer nests the new message under "message"; its numeric id is what this
        // returns.
        return server.store().send(user, m.roomId, body).getAsJsonObject("message").get("id").getAsLong();
    }

    /** The chat list's row at a position, scrolled to and drawn. */
    protected static View bubble(RecyclerView list, int position) {
        // Scrolling alone does not lay the row out; the frame that follows draws it so that a view
        // holder exists.
        list.scrollToPosition(position);
        frame();
        // Null when the position is still not laid out after the frame, which fails the assertion
        // below.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no bubble at " + position, holder);
        return holder.itemView;
    }

    /** The read mark's drawable on a chat bubble. */
    protected static int readIcon(RecyclerView list, int position) {
        // The shadow records which resource id the drawable was inflated from, so tests can
        // compare it with an R.drawable constant.
        return shadowOf(((ImageView) bubble(list, position).findViewById(R.id.read)).getDrawable()).getCreatedFromResId();
    }

    /** No loading dialog up. */
    protected static boolean loaded(FragmentActivity activity) {
        // True only while no fragment with this tag is attached; it says nothing about whether a
        // load ever began.
        return activity.getSupportFragmentManager().findFragmentByTag("LoadingDialog") == null;
    }

    /** The latest toast's text; the app's own toasts (util.Toasts) are a custom view with R.id.message. */
    protected static String toast() {
        // A toast with no custom view carries plain text, which the shadow returns; with no toast
        // at all, the shadow decides what comes back.
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        // A custom-view toast has no plain text, so the text is read from its message view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }
}
