/*
 * Drives the main screen: a four-page ViewPager tied to a TabLayout, a title and beta marker, an
 * animated bean counter and tab badges. Each of these is updated from API streams registered with
 * Unit.bind. The selected position is stored in Preferences.lastTabIndex, restored on attach, and
 * read back by MainActivity for its "latest" link. Page content is built by the pager factory:
 * each page inflates its layout and binds a child Unit as its Coordinator. The notifications unit
 * is kept so the alarms page can be reloaded each time it is shown.
 */
package me.seldaza.android.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.annimon.stream.Stream;
import com.daasuu.cat.CountAnimationTextView;
import com.google.android.material.tabs.TabLayout;
import com.squareup.coordinators.Coordinator;
import com.squareup.coordinators.Coordinators;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.billing.BillingsActivity;
import me.seldaza.android.billing.BillingsDialog;
import me.seldaza.android.ui.auth.SignUpProfileActivity;
import me.seldaza.android.ui.dialog.WebViewDialogActivity;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.ui.widget.bottomsheet.BottomSheetLayout;
import me.seldaza.android.util.Preferences;
import me.seldaza.api.source.remote.BeanRecords;
import me.seldaza.api.source.remote.ChatRoomsItem;
import me.seldaza.api.source.remote.Me;
import me.seldaza.api.source.remote.Message;
import me.seldaza.api.source.remote.Settings;
import me.seldaza.unit.PagerAdapter;
import me.seldaza.unit.PagerFactory;
import me.seldaza.unit.Unit;

import rx.Observable;
import rx.functions.Action0;

public class MainUnit extends Unit {

    /**
     * The declaration order is the page position. That same index picks the entry in tabTitles and
     * in the icon array, and Tab.values()[position] depends on it.
     */
    public enum Tab {
        NAME_CARDS, CHAT, ALARMS, SETTINGS
    }

    public final Context context;
    public final List<String> tabTitles;

    @BindView(R.id.bottom_sheet)
    public BottomSheetLayout bottomSheetLayout;

    @BindView(R.id.title)
    public TextView titleView;
    @BindView(R.id.beta)
    public View betaView;

    @BindView(R.id.beans)
    public View beansView;
    @BindView(R.id.count)
    public CountAnimationTextView countView;

    @BindView(R.id.pager)
    public ViewPager pagerView;
    @BindView(R.id.tabs)
    public TabLayout tabLayout;

    public NotificationsUnit notificationsUnit;

    public MainUnit(@NonNull Context context) {
        this.context = context;
        // Titles are looked up by page position, so the array needs at least one entry per Tab.
        this.tabTitles = Arrays.asList(context.getResources().getStringArray(R.array.tabs));
    }

    @Override
    public void attach(@NonNull View view) {
        super.attach(view);

        // With the limit equal to the tab count all four pages stay alive. Their child units are
        // not torn down and rebuilt when the user swipes between tabs.
        pagerView.setOffscreenPageLimit(Tab.values().length);
        pagerView.setAdapter(new PagerAdapter<>(Arrays.asList(Tab.NAME_CARDS, Tab.CHAT, Tab.ALARMS, Tab.SETTINGS), createPagerFactory()));
        // The saved page is restored before the listener is added, so restoring neither rewrites
        // the preference nor calls onTabShown. The lines after the listener set the title, beta
        // marker and tab-shown logic by hand for that reason.
        pagerView.setCurrentItem(Preferences.lastTabIndex().get());
        pagerView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Preferences.lastTabIndex().set(position);

                Tab tab = Tab.values()[position];
                onTabShown(tab);
                titleView.setText(tabTitles.get(position));

                // The beta marker belongs to the first tab only; "invisible" rather than "gone"
                // keeps its layout space.
                Views.setVisibleOrInvisible(betaView, position == 0);
            }
        });

        titleView.setText(tabTitles.get(Preferences.lastTabIndex().get()));
        Views.setVisibleOrInvisible(betaView, Preferences.lastTabIndex().get() == 0);

        // This creates the TabLayout tabs from the adapter, so it must run before the loop below;
        // otherwise getTabAt returns null.
        tabLayout.setupWithViewPager(pagerView);

        // Icons are in Tab order, and the loop's bound of 4 matches the four tabs.
        int[] icons = {R.drawable.tab_icon_01, R.drawable.tab_icon_03, R.drawable.tab_icon_04, R.drawable.tab_icon_05};
        for (int i = 0; i < 4; i++) {
            tabLayout.getTabAt(i).setCustomView(R.layout.tab_icon);
            tabLayout.getTabAt(i).setIcon(icons[i]);
        }

        // first() ends the subscription after the first cached user without a profile, so sign-up
        // is launched at most once per attach.
        bind(SeldaZaApp.get().api().getCachedMe()
                .filter(MainUnit::hasNoProfile)
                .first(), this::startSignUpProfile);

        // 콩 갯수 업데이트
        bind(SeldaZaApp.get()
                        .api()
                        .getCachedBeanRecords()
                        .debounce(1, TimeUnit.SECONDS),
                this::updateBeans);

        // Each force-refresh signal triggers a new bean-record request; its boolean is not used by
        // fetchBeanRecords. A failure ends this stream silently, and the loaded records go to the
        // empty onBeanRecords.
        bind(SeldaZaApp.get()
                .api()
                .isForceRefreshBeanRecord()
                .flatMap(MainUnit::fetchBeanRecords)
                .onErrorResumeNext(Observable.empty()), MainUnit::onBeanRecords);


        // Re-runs on every cached settings emission to show or hide the alarms and settings
        // badges.
        bind(SeldaZaApp.get()
                        .api()
                        .getCachedSettings(),
                this::updateTabBadges);

        // Null or empty lists are filtered out, so they never change the chat badge.
        bind(
                SeldaZaApp
                        .get()
                        .api()
                        .getCachedChatRooms()
                        .filter(MainUnit::isNonEmptyList),
                this::updateChatBadge
        );

        // Any chat message arriving through FCM turns the chat badge on, whatever its content.
        bind(SeldaZaApp.get()
                .api()
                .getChatMessageOnFcm(),
        this::showChatBadge);

        // Opens the event web dialog at most once: first() takes the first settings value that has
        // both an event id and a URL.
        bind(SeldaZaApp.get()
                .api()
                .getSettings()
                        .filter(MainUnit::hasEventInfo)
                        .map(MainUnit::getEventInfo)
                        .first(),
                this::openWebViewDialog);

        // Runs tab-shown logic for the restored page, since the page listener does not fire for
        // the initial item.
        onTabShown(Tab.values()[Preferences.lastTabIndex().get()]);

    }

    public static void onBeanRecords(BeanRecords records) {
    }

    public static Boolean hasNoProfile(Me me) {
        return me.getProfile() == null;
    }

    private void startSignUpProfile(Me me) {
        context.startActivity(SignUpProfileActivity.intent(context));
    }

    public static Boolean hasEventInfo(Settings settings) {
        // Both values must be present because getEventInfo calls get() on each, and get() on an
        // empty Optional throws.
        return settings.getUser().getEventId().isPresent() && settings.getUser().getEventUrl().isPresent();
    }

    public static Pair<Long, String> getEventInfo(Settings settings) {
        return new Pair<>(
                settings.getUser().getEventId().get(),
                settings.getUser().getEventUrl().get()
        );
    }

    private void openWebViewDialog(Pair<Long, String> eventInfo) {
        context.startActivity(WebViewDialogActivity.intent(
                context,
                eventInfo.first,
                eventInfo.second
        ));
    }

    /**
     * The pair holds the previous count and the new records. Counts above 4 animate from the old
     * value, e.g. old 2, new 10 counts up from 2 to 10; a new count of 3 is just set as the text
     * "3".
     */
    private void updateBeans(android.util.Pair<Integer, BeanRecords> oldNew) {
        // 콩 갯수 화면에 표시
        Views.setVisible(beansView);

        if (oldNew.second.getCount() > 4) {
            countView.countAnimation(oldNew.first, oldNew.second.getCount());
        } else {
            countView.setText(String.valueOf(oldNew.second.getCount()));
        }

    }

    public static Observable<BeanRecords> fetchBeanRecords(Boolean forceRefresh) {
        return SeldaZaApp.get().api().getBeanRecords();
    }

    private void updateTabBadges(Settings settings) {
        // The badges live inside the custom tab views set in attach, so this requires attach to
        // have run.
        View alarmsBadge = tabLayout.getTabAt(Tab.ALARMS.ordinal()).getCustomView().findViewById(R.id.badge);
        View settingsBadge = tabLayout.getTabAt(Tab.SETTINGS.ordinal()).getCustomView().findViewById(R.id.badge);

        Views.setVisibleOrGone(alarmsBadge, settings.getUser().getHasNewAlarms());
        Views.setVisibleOrGone(settingsBadge, settings.getUser().getHasNewMores());
    }

    public static Boolean isNonEmptyList(List<ChatRoomsItem> chatRooms) {
        return chatRooms != null && !chatRooms.isEmpty();
    }

    public static boolean hasUnread(ChatRoomsItem item) {
        return item.getUnreadCount() > 0;
    }

    /**
     * The badge shows if any room has an unread count above zero, e.g. counts [0, 0, 2] show it
     * and [0, 0] hide it.
     */
    private void updateChatBadge(List<ChatRoomsItem> chatRooms) {
        View chatBadge = tabLayout.getTabAt(Tab.CHAT.ordinal()).getCustomView().findViewById(R.id.badge);

        boolean hasUnread = Stream.of(chatRooms).anyMatch(MainUnit::hasUnread);

        Views.setVisibleOrGone(chatBadge, hasUnread);
    }

    /**
     * The badge turned on here stays visible until a later chat-room list with no unread rooms
     * hides it.
     */
    private void showChatBadge(Message message) {
        View chatBadge = tabLayout.getTabAt(Tab.CHAT.ordinal()).getCustomView().findViewById(R.id.badge);
        Views.setVisibleOrGone(chatBadge, true);
    }

    private Coordinator createChatRoomsCoordinator(View view) {
        return new ChatRoomsUnit(context);
    }

    /**
     * Stored so onTabShown can reload the list; it stays null until the alarms page has been
     * created.
     */
    private Coordinator createAlarmsCoordinator(View view) {
        notificationsUnit = new NotificationsUnit(context);
        return notificationsUnit;
    }

    private Coordinator createSettingsCoordinator(View view) {
        return new SettingsUnit(context);
    }

    private Coordinator createNameCardsCoordinator(View view) {
        return new NameCardsUnit(context, this::showBillingsDialog);
    }

    /**
     * Each view is inflated without a parent because the pager adds it. Coordinators.bind attaches
     * the child unit when the view is attached to a window. The switch covers every Tab, so the
     * exception is reached only by a value it has no case for.
     */
    @NonNull
    private View createTabView(Tab tab) {
        switch (tab) {
            case NAME_CARDS: {
                View view = LayoutInflater.from(context).inflate(R.layout.name_cards, null, false);
                Coordinators.bind(view, this::createNameCardsCoordinator);
                return view;
            }
            case CHAT: {
                View view = LayoutInflater.from(context).inflate(R.layout.chat_rooms, null, false);
                Coordinators.bind(view, this::createChatRoomsCoordinator);
                return view;
            }
            case ALARMS: {
                View view = LayoutInflater.from(context).inflate(R.layout.notifications, null, false);
                Coordinators.bind(view, this::createAlarmsCoordinator);
                return view;
            }
            case SETTINGS: {
                View view = LayoutInflater.from(context).inflate(R.layout.settings3, null, false);
                Coordinators.bind(view, this::createSettingsCoordinator);
                return view;
            }
        }

        throw new IllegalArgumentException();
    }

    @OnClick(R.id.beans)
    public void onBeansClick() {
        context.startActivity(BillingsActivity.intent(context));
    }

    /**
     * The context is cast to FragmentActivity to reach its fragment manager, so it must be one;
     * otherwise this throws ClassCastException.
     */
    public final void showBillingsDialog(@NonNull String title, @NonNull Action0 onDismiss) {
        new BillingsDialog()
                .setTitle(title)
                .show(((FragmentActivity) context).getSupportFragmentManager(), "BillingsDialog");
    }


    public static void onSeenNotificationMarked(Settings settings) {
    }

    /**
     * Only the alarms tab reacts. Every time it is shown, notifications are marked as seen on the
     * server, with errors ignored, and the list reloads once its unit exists.
     */
    public final void onTabShown(@NonNull Tab tab) {
        switch (tab) {
            case ALARMS:
                bind(
                        SeldaZaApp.get().api()
                                .setMarkAsSeenNotification()
                                .onErrorResumeNext(Observable.empty()),
                        MainUnit::onSeenNotificationMarked
                );

                if (notificationsUnit != null) {
                    notificationsUnit.reload();
                }
                break;
        }
    }

    public final PagerFactory<Tab> createPagerFactory() {
        return this::createTabView;
    }


    /**
     * Moving to another page fires the page listener, which saves the index and runs onTabShown;
     * selecting the current page changes nothing.
     */
    public void selectPage(int tabIndex) {
        pagerView.setCurrentItem(tabIndex);
    }

    // Always reports the result as handled
    public boolean handleActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        return true;
    }

}
