/*
 * Drives the profile sign-up pager and the company and preference settings screens through
 * Robolectric against the stub server from JobTest, then checks what the server stored. Each test
 * signs in a user, launches a screen, taps views found by id or by their shown text, and waits for
 * the resulting state. The private helpers at the end do the finding and tapping. Every tap and
 * row tap then advances the main looper by one second, so posted and briefly delayed UI work has
 * run before the next step reads the screen. Pager pages are reached by their view tags, and
 * bottom sheets and picker dialogs through their own root views.
 */
package me.seldaza.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.seldaza.android.ui.auth.SignUpProfileActivity;
import me.seldaza.android.ui.auth.SignUpSearchAddressActivity;
import me.seldaza.android.ui.main.MainActivity;
import me.seldaza.android.ui.settings.SettingsCompanyActivity;
import me.seldaza.android.ui.settings.SettingsPreferenceActivity;
import me.seldaza.android.ui.widget.bottomsheet.BottomSheetLayout;
import me.seldaza.android.util.Toasts;
import me.seldaza.api.source.remote.Me;

import stubserver.Store;

public class ProfileJobsTest extends JobTest {

    /** The profile sign-up: basics, details (address by the device's location), preferences, greeting, main screen. */
    @Test
    public void profileSignUp() {
        Application app = RuntimeEnvironment.getApplication();
        server.store().addUser("p1@hanbit.example", "secret1", "프로필");
        signIn("p1@hanbit.example", "secret1");
        // The address sheet's GPS row needs the fine-location permission; simulateLocation then
        // hands this fixed position to the app's location lookup, and the address awaited below
        // must follow from these coordinates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.5005);
        here.setLongitude(127.0365);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        SignUpProfileActivity a = launch(SignUpProfileActivity.class, SignUpProfileActivity.intent(app));
        View basic = page(a, 0);
        tap(basic, R.id.male);
        tap(basic, R.id.birth_year);
        // The year is picked as a row in the page's bottom sheet, not typed, so tapping the field
        // must come first to fill that sheet.
        tapRow(sheet(basic), "1988");
        tap(basic, R.id.confirm);
        // The pager index is the only sign that a page was accepted: 0 basics, 1 details, 2
        // preferences, 3 greeting.
        await(() -> a.pagerView.getCurrentItem() == 1);

        View details = page(a, 1);
        tap(details, R.id.height);
        tapRow(sheet(details), "175cm");
        tap(details, R.id.normal);
        ((TextView) details.findViewById(R.id.job)).setText("데이터 분석가");
        tap(details, R.id.single);
        tap(details, R.id.non_smoking);
        tap(details, R.id.moderately);
        tap(details, R.id.address);
        // The gps row lives in the sheet opened by the address tap; the field then fills
        // asynchronously, hence the wait on its text.
        tap(sheet(details), R.id.gps);
        await(() -> text(details, R.id.address).equals("서울특별시 강남구 역삼동"));
        // Each multi-picker is a DialogFragment found by the tag passed here; the tag must match
        // the one the page shows it under, or pick fails with a null dialog.
        pick(a, details, R.id.appearances, "AppearancesPickerDialog", "단정한", "훈훈한");
        pick(a, details, R.id.interests, "InterestsPickerDialog", "여행", "요리");
        pick(a, details, R.id.personalities, "PersonalitiesPickerDialog", "차분한");
        // The chosen items come back joined by two spaces: "단정한" and "훈훈한" read "단정한  훈훈한".
        assertEquals("단정한  훈훈한", text(details, R.id.appearances));
        tap(details, R.id.confirm);
        await(() -> a.pagerView.getCurrentItem() == 2);

        View prefer = page(a, 2);
        tap(prefer, R.id.two_hours);
        tap(prefer, R.id.non_smoking);
        tap(prefer, R.id.avoid_companies);
        // Tapping avoid_companies opens SettingsCompanyActivity as a separate screen; follow takes
        // the started intent so the test can work that screen.
        SettingsCompanyActivity companies = follow(a, SettingsCompanyActivity.class);
        View list = companies.findViewById(R.id.recycler);
        await(() -> find(list, "바다은행") != null);
        tapRow(list, "바다은행");
        click(companies, R.id.confirm);
        // Confirm closes the company screen, and its choice is written into the preferences page's
        // field of the still-open sign-up activity.
        assertTrue(companies.isFinishing());
        assertEquals("바다은행", text(prefer, R.id.avoid_companies));
        tap(prefer, R.id.confirm);
        await(() -> a.pagerView.getCurrentItem() == 3);

        View greeting = page(a, 3);
        ((TextView) greeting.findViewById(R.id.greeting)).setText("주말엔 등산을 해요.");
        // back to the preferences and on again: the greeting page keeps what was typed
        tap(greeting, R.id.close);
        // close steps the pager back at once, so this is asserted without a wait.
        assertEquals(2, a.pagerView.getCurrentItem());
        tap(prefer, R.id.confirm);
        await(() -> a.pagerView.getCurrentItem() == 3);
        assertEquals("주말엔 등산을 해요.", text(greeting, R.id.greeting));
        tap(greeting, R.id.confirm);
        // peek leaves the started intent queued, so the next line can still take it with
        // getNextStartedActivity.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Reads the profile back through the app's own API, blocking on the first emission, so the
        // asserts check what the server kept rather than what the screens show.
        Me me = SeldaZaApp.get().api().getMe().toBlocking().first();
        assertEquals(1988, me.getProfile().getBirthYear().intValue());
        assertEquals(175, me.getProfile().getHeight().intValue());
        assertEquals("데이터 분석가", me.getProfile().getJob());
        assertEquals("서울특별시 강남구 역삼동", me.getProfile().getAddress());
        assertEquals("주말엔 등산을 해요.", me.getProfile().getGreeting());
        assertEquals(2, me.getProfile().getInterests().size());
        assertEquals("바다은행", me.getPreference().getAvoidCompanies().get(0).getName());
    }

    /** The settings' company picker searches, picks, and the preference screen saves the list. */
    @Test
    public void avoidCompaniesInSettings() throws Exception {
        signIn("jiwoo@solbit.example", Store.SEED_PASSWORD);
        SettingsPreferenceActivity a = launch(SettingsPreferenceActivity.class, SettingsPreferenceActivity.intent(RuntimeEnvironment.getApplication()));
        // The confirm button turns visible only once the screen has loaded, so later clicks do not
        // race the first fetch.
        await(() -> a.findViewById(R.id.confirm).getVisibility() == View.VISIBLE);
        click(a, R.id.avoid_companies);
        SettingsCompanyActivity companies = follow(a, SettingsCompanyActivity.class);
        RecyclerView list = companies.findViewById(R.id.recycler);
        // Before any search the list holds every company in the store.
        await(() -> list.getAdapter().getItemCount() == server.store().companies.size());
        click(companies, R.id.search);
        // a search that fails leaves the later ones working
        answerEveryCallWith(500);
        type(companies, R.id.search_edit, "han");
        await(() -> companies.getString(R.string.error_network_500).equals(toast()));
        useServer(server.baseUrl());
        type(companies, R.id.search_edit, "bank");
        // "bank" narrows the list to a single company, and that row is then picked.
        await(() -> list.getAdapter().getItemCount() == 1);
        tapRow(list, "바다은행");
        // The confirm label counts the chosen companies against the limit: one chosen of at most 7
        // reads "확인 1 / 7".
        assertEquals("확인 1 / 7", text(companies, R.id.confirm));
        click(companies, R.id.confirm);
        assertEquals("바다은행", text(a, R.id.avoid_companies));
        click(a, R.id.confirm);
        await(a::isFinishing);
        assertEquals(a.getString(R.string.save_succeed), toast());
        Store.User jiwoo = server.store().userByEmail("jiwoo@solbit.example");
        // The server keeps avoided companies as ids; strings reads each element with getAsString,
        // so a stored 3 and "3" both compare as "3".
        assertEquals(Arrays.asList("3"), strings(jiwoo.preference.getAsJsonArray("avoid_companies")));
    }

    /** Each picker stops at 7: the multi-picker's eighth item and the company picker's eighth company. */
    @Test
    public void pickersStopAtSeven() {
        Application app = RuntimeEnvironment.getApplication();
        // The two added companies bring the company list up to the eight that the picker awaits
        // further down, one more than the limit.
        server.store().addCompany("하늘건설", "Haneul E&C", "#6D4C41", 7000, "haneul.example");
        server.store().addCompany("별빛식품", "Byeolbit Foods", "#C0CA33", 900, "byeolbit.example");
        server.store().addUser("p2@hanbit.example", "secret2", "일곱");
        signIn("p2@hanbit.example", "secret2");

        SignUpProfileActivity a = launch(SignUpProfileActivity.class, SignUpProfileActivity.intent(app));
        View details = page(a, 1);
        tap(details, R.id.interests);
        // The picker's content lives in its own window, so rows are searched under that dialog's
        // decor view rather than under the page.
        View dialog = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("InterestsPickerDialog")).getDialog().getWindow().getDecorView();
        await(() -> find(dialog, "영화") != null);
        // Seven picks reach the limit without any warning, which the zero toast count confirms.
        for (String interest : Arrays.asList("영화", "음악", "여행", "운동", "맛집", "독서", "요리")) tapRow(dialog, interest);
        assertEquals(0, ShadowToast.shownToastCount());
        // The eighth pick is refused with a toast naming the limit, and the count view stays at 7.
        tapRow(dialog, "사진");
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.warning_can_not_select_more, 7), toast());
        assertEquals("7", ((TextView) dialog.findViewById(R.id.count)).getText().toString());
        tap(dialog, R.id.ok);
        assertEquals("영화  음악  여행  운동  맛집  독서  요리", text(details, R.id.interests));

        // Clearing the recorded show times lets the company picker's identical warning count as a
        // fresh toast instead of being held back by the earlier one.
        Toasts.lastShownTimes.clear();
        SettingsCompanyActivity companies = launch(SettingsCompanyActivity.class, SettingsCompanyActivity.intent(app, "회사"));
        RecyclerView list = companies.findViewById(R.id.recycler);
        await(() -> list.getAdapter().getItemCount() == 8);
        List<String> names = new ArrayList<>();
        // Names follow the store's iteration order; the first seven are picked and the eighth is
        // the one refused.
        for (Store.Company c : server.store().companies.values()) names.add(c.name);
        for (String name : names.subList(0, 7)) tapRow(list, name);
        // Still one toast, the one from the interests picker: seven company picks raise none.
        assertEquals(1, ShadowToast.shownToastCount());
        tapRow(list, names.get(7));
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.warning_can_not_select_more, 7), toast());
        assertEquals("확인 7 / 7", text(companies, R.id.confirm));
        List<List<?>> chosen = new ArrayList<>();
        // The subscription is made before confirm so the emitted choice is caught; first() takes
        // only that one emission.
        SettingsCompanyActivity.getCompanyObservable().first().subscribe(chosen::add);
        click(companies, R.id.confirm);
        assertEquals(7, chosen.get(0).size());
    }

    /** A page may not go on with a field empty: basics without a year, details without a job. */
    @Test
    public void stepsWaitForTheirFields() {
        Application app = RuntimeEnvironment.getApplication();
        server.store().addUser("p3@hanbit.example", "secret3", "빈칸");
        signIn("p3@hanbit.example", "secret3");
        SignUpProfileActivity a = launch(SignUpProfileActivity.class, SignUpProfileActivity.intent(app));
        View basic = page(a, 0);
        tap(basic, R.id.female);
        // With a gender but no birth year the confirm button stays GONE; picking the year makes it
        // VISIBLE.
        assertEquals(View.GONE, basic.findViewById(R.id.confirm).getVisibility());
        tap(basic, R.id.birth_year);
        tapRow(sheet(basic), "1985");
        assertEquals(View.VISIBLE, basic.findViewById(R.id.confirm).getVisibility());
        tap(basic, R.id.confirm);
        await(() -> a.pagerView.getCurrentItem() == 1);

        View details = page(a, 1);
        // On the details page the confirm button starts out disabled rather than hidden.
        assertFalse(details.findViewById(R.id.confirm).isEnabled());
        tap(details, R.id.height);
        tapRow(sheet(details), "165cm");
        ((TextView) details.findViewById(R.id.job)).setText("   ");
        tap(details, R.id.confirm);
        assertEquals(app.getString(R.string.error_empty_job),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        assertEquals(1, a.pagerView.getCurrentItem());
        // The height was picked on the page, but the server profile has no height key, so a
        // refused confirm sends nothing.
        assertFalse(server.store().userByEmail("p3@hanbit.example").profile.has("height"));
    }

    /** No location known on the device: a warning, then the address search screen. */
    @Test
    public void addressBySearchWithoutLocation() {
        Application app = RuntimeEnvironment.getApplication();
        server.store().addUser("p4@hanbit.example", "secret4", "검색");
        signIn("p4@hanbit.example", "secret4");
        // The permission is granted but no location is simulated, so the GPS row finds no
        // position; the app warns with a toast and opens the address search instead.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SignUpProfileActivity a = launch(SignUpProfileActivity.class, SignUpProfileActivity.intent(app));
        View details = page(a, 1);
        tap(details, R.id.address);
        tap(sheet(details), R.id.gps);
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(app.getString(R.string.cant_found_location), toast());
        SignUpSearchAddressActivity search = follow(a, SignUpSearchAddressActivity.class);
        type(search, R.id.search, "없는동네");
        // A search with no match shows the empty-results placeholder text rather than an empty
        // list.
        await(() -> text(search, R.id.placeholder).equals(app.getString(R.string.empty_search_results)));
        // The query with spaces around it still finds the two Gangnam-gu addresses.
        type(search, R.id.search, " 강남구 ");
        RecyclerView list = search.findViewById(R.id.recycler);
        await(() -> list.getAdapter().getItemCount() == 2);
        tapRow(list, "서울특별시 강남구 삼성동");
        // Picking a result closes the search screen and fills the details page's address field.
        assertTrue(search.isFinishing());
        assertEquals("서울특별시 강남구 삼성동", text(details, R.id.address));
    }

    /**
     * Returns each array element as text; a non-primitive element would make getAsString throw.
     */
    private static List<String> strings(com.google.gson.JsonArray array) {
        List<String> out = new ArrayList<>();
        for (com.google.gson.JsonElement e : array) out.add(e.getAsString());
        return out;
    }

    private static View page(SignUpProfileActivity a, int n) {
        // Pages are looked up by tag, for example n = 2 gives "viewPager#child2"; a page the pager
        // has not built yet fails the assertion.
        View v = a.pagerView.findViewWithTag("viewPager#child" + n);
        assertNotNull(v);
        return v;
    }

    private static View sheet(View page) {
        // Returns the view currently held in the page's bottom sheet, which is where rows such as
        // years, heights or the gps row appear.
        return ((BottomSheetLayout) page.findViewById(R.id.bottom_sheet)).sheetView;
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        // Running one second of main-looper time lets posted and short-delayed work finish, so
        // callers can read the screen right after a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens a multi-picker, waits for the server's list, taps the items and OK. */
    private static void pick(FragmentActivity a, View page, int id, String tag, String... items) {
        tap(page, id);
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        View root = dialog.getDialog().getWindow().getDecorView();
        // The first item showing means the server's list has arrived; items must hold at least one
        // entry.
        await(() -> find(root, items[0]) != null);
        for (String item : items) tapRow(root, item);
        tap(root, R.id.ok);
    }

    /** Clicks the list row (in a sheet, dialog or screen) that shows this text, scrolling to it. */
    private static void tapRow(View root, String text) {
        // Idling first lets a just-opened sheet or dialog lay out its rows before the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = find(root, text);
        RecyclerView list = findList(root);
        // A row not on screen is searched again from the top, since the list may have been left
        // scrolled.
        if (row == null && list != null) {
            list.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            row = find(root, text);
        }
        // Then the list is scrolled down half its height at a time, at most ten times: with an 800
        // px list that is 400 px per step, 4000 px in all.
        for (int i = 0; row == null && list != null && i < 10; i++) {
            list.scrollBy(0, list.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            row = find(root, text);
        }
        assertNotNull("no row " + text, row);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static RecyclerView findList(View v) {
        // Depth-first: the first RecyclerView in child order is returned, and null when the tree
        // holds none.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView f = findList(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View find(View v, String text) {
        // Only shown TextViews whose whole text equals the argument match, so hidden rows and
        // partial matches are skipped; the first one in depth-first child order wins.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
