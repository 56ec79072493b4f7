/*
 * Hosts the main screen. Before creation it fires three background refreshes (payment actions,
 * bean records, the current user) whose errors are dropped. It then builds a graph that attaches a
 * MainUnit to the bottom sheet, and steers that unit to a tab when the launching or a new intent
 * carries a URI. While alive it listens for the app coming to the foreground, reads the cached
 * user once and may show a reactivation prompt at most once per calendar day. A Branch session is
 * started on every onStart.
 */
package me.seldaza.android.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.annimon.stream.Optional;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.base.CoffeeActivity;
import me.seldaza.android.base.Verifiable;
import me.seldaza.android.ui.dialog.MessageDialog;
import me.seldaza.android.util.Dates;
import me.seldaza.android.util.Preferences;
import me.seldaza.api.source.remote.Me;
import me.seldaza.unit.ActivityGraph;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class MainActivity extends CoffeeActivity implements Verifiable {

    public MainUnit mainUnit;

    public final CompositeSubscription lifetimeSubscriptions = new CompositeSubscription();

    /**
     * CLEAR_TASK together with NEW_TASK wipes the existing task, so this screen becomes the only
     * activity in it; NEW_TASK also lets a non-activity context start it.
     */
    public static Intent intent(@NonNull Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Each request is fire-and-forget: onErrorResumeNext(empty) turns a failure into a quiet
     * completion, so a subscribe() without an error handler cannot raise an unhandled-error
     * exception.
     */
    @Override
    public void onPreCreate() {
        // 서버 조회
        SeldaZaApp.get().api()
                .getPaymentActions()
                .onErrorResumeNext(Observable.empty())
                .subscribe();
        SeldaZaApp.get().api()
                .getBeanRecords()
                .onErrorResumeNext(Observable.empty())
                .subscribe();
        SeldaZaApp.get().api()
                .getMe()
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    @Override
    public ActivityGraph createActivityGraph() {
        // mainUnit is assigned here, and onCreate, onNewIntent and onActivityResult all
        // dereference it, so they depend on this graph having been built first.
        return new ActivityGraph.Builder()
                .layoutResId(R.layout.main)
                .unit(R.id.bottom_sheet, mainUnit = new MainUnit(this))
                .build();
    }

    // "matches" and unknown segments open the first tab
    public static int tabIndexForUri(@NonNull Uri uri) {
        // A URI with no path segment opens the first tab; switching on a null String would throw.
        if (uri.getLastPathSegment() == null) return 0;
        switch (uri.getLastPathSegment()) {
            case "chats":
                return 1;
            case "notifications":
                return 2;
            case "settings":
                return 3;
            case "latest":
                // Reopens whichever tab MainUnit last stored when a page was selected.
                return Preferences.lastTabIndex().get();
            case "matches":
                return 0;
        }

        return 0;
    }

    @Override
    public void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);

        // An intent without a URI leaves the current tab as it is.
        if (intent.getData() != null) {
            mainUnit.selectPage(tabIndexForUri(intent.getData()));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getData() != null) {
            mainUnit.selectPage(tabIndexForUri(getIntent().getData()));
        }
        // A "scheme" extra is parsed as a URI and started as a VIEW intent limited to this app's
        // own package. It only launches if an activity here resolves it, so an unknown scheme is
        // ignored instead of throwing ActivityNotFoundException.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("scheme") != null) {
            String scheme = getIntent().getExtras().getString("scheme");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
            intent.setPackage(getPackageName());
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
        // The filter keeps only lifecycle pairs whose second value is true, so onForegroundChanged
        // runs on each switch to foreground. The subscription lives in lifetimeSubscriptions and
        // is released in onDestroy.
        lifetimeSubscriptions.add(SeldaZaApp.get()
                .foregroundDetector()
                .getLifecycle()
                .filter(MainActivity::isForeground)
                .subscribe(this::onForegroundChanged));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() unsubscribes everything held but keeps the composite usable, unlike
        // unsubscribe().
        lifetimeSubscriptions.clear();
    }

    @Override
    public void onStart() {
        super.onStart();

        Branch branch = Branch.getInstance();
        // The intent's URI is passed so the SDK can read the link that opened the activity; the
        // callback forwards to onBranchSessionInit, which has an empty body.
        branch.initSession((branchUniversalObject, linkProperties, branchError) -> {
            onBranchSessionInit(branchUniversalObject, linkProperties, branchError);
                }, this.getIntent().getData(), this);
    }

    public static void onBranchSessionInit(
            BranchUniversalObject branchUniversalObject, LinkProperties linkProperties, BranchError branchError) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The unit gets the result first; the default handling in super runs only when the unit
        // reports it did not consume it.
        if (!mainUnit.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Casts the raw pair's second element to Boolean; a pair whose second value is not a Boolean
     * throws ClassCastException here.
     */
    public static Boolean isForeground(Pair pair) {
        return (Boolean) pair.second;
    }

    private void onForegroundChanged(Pair result) {
        loadCachedMe();
    }

    /**
     * take(1) reads just the current cached user instead of staying subscribed. observeOn moves
     * the check to the main thread because it can show a dialog.
     */
    public final void loadCachedMe() {
        SeldaZaApp.get()
                .api()
                .getCachedMe()
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::checkInactivatedUser);
    }


    /**
     * For an inactivated user with no stored timestamp, the first detection only records the
     * current time and shows nothing. Later foreground events show the dialog once the stored time
     * falls on another day, e.g. stored yesterday 23:00, now 09:00. An active user has the
     * timestamp deleted, so a later inactivation starts over.
     */
    private void checkInactivatedUser(Me me) {
        if (me.getUser().isInactivated()) {
            Optional.ofNullable(
                    Preferences.lastSeenInactivatedPopup().get()
            ).ifPresentOrElse(
                    lastSeen -> showPopupIfNotShownToday(me, lastSeen),
                    MainActivity::markInactivatedPopupSeen
            );

        } else {
            Preferences.lastSeenInactivatedPopup().delete();
        }
    }

    private void showPopupIfNotShownToday(Me me, Long lastSeen) {
        if (!Dates.isSameDay(System.currentTimeMillis(), lastSeen)) {
            showActivateMeDialog(me);
        }
    }

    public static void markInactivatedPopupSeen() {
        Preferences
                .lastSeenInactivatedPopup()
                .set(System.currentTimeMillis());
    }

    /**
     * The timestamp is written before the dialog appears, so further foreground events on the same
     * day do not stack more dialogs. showAllowingStateLoss lets it show even after the activity
     * state was saved.
     */
    public final void showActivateMeDialog(Me me) {
        Preferences
                .lastSeenInactivatedPopup()
                .set(System.currentTimeMillis());

        new MessageDialog()
                .setMessage(getString(R.string.activate_me))
                .setOnOkClickAction(getString(R.string.ok), MainActivity::activateMe)
                .setOnCancelClickAction(getString(R.string.cancel), MainActivity::onActivateCancelled)
                .showAllowingStateLoss(getSupportFragmentManager(), "MessageDialog");
    }

    /**
     * The activation request's errors are swallowed, and nothing here refreshes the UI afterwards.
     */
    public static void activateMe() {
        SeldaZaApp.get()
                .api()
                .activeMe()
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    public static void onActivateCancelled() {
    }

}
