/*
 * Base screen from which subclasses get their layout binder, ViewPump-wrapped context, portrait
 * lock and back navigation. While resumed it subscribes to four app-level streams: the maintenance
 * message, server notices, and match-requested and match-accepted pushes. Each value is checked
 * against the stored access token, moved to the main thread and shown as a dialog or alert.
 * onPause clears all four subscriptions and onResume adds them again, so only a resumed screen
 * reacts to them. Back presses go through startParentActivityIfNeeded.
 */
package me.seldaza.android.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;

import com.annimon.stream.Optional;
import com.squareup.coordinators.Coordinator;
import com.squareup.coordinators.Coordinators;
import com.tapadoo.alerter.Alerter;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.dialog.MatchDialog2;
import me.seldaza.android.ui.dialog.MessageDialog;
import me.seldaza.android.ui.main.ChatActivity;
import me.seldaza.android.ui.main.NameCardsDetailsActivity;
import me.seldaza.android.util.Preferences;
import me.seldaza.api.source.remote.Match;
import me.seldaza.api.source.remote.Notice;
import me.seldaza.unit.Activity;
import me.seldaza.unit.ActivityLayoutBinder;
import me.seldaza.unit.Unit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

public abstract class CoffeeActivity extends Activity {
    /**
     * Holds the subscriptions made in onResume; clear() unsubscribes them but, unlike
     * unsubscribe(), leaves the composite usable for the next onResume.
     */
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public ActivityLayoutBinder createActivityLayoutBinder() {
        return SeldaZaApp.get().activityLayoutBinder();
    }

    /**
     * Returns the view's bound coordinator only when it is a Unit; an unbound view, or a
     * coordinator of another type, gives an empty Optional.
     */
    public Optional<Unit> getUnit(@NonNull View view) {
        Optional<Coordinator> coordinatorOptional = Optional.ofNullable(Coordinators.getCoordinator(view));
        return coordinatorOptional.isPresent()
                && coordinatorOptional.get() instanceof Unit
                ? Optional.of(((Unit) coordinatorOptional.get()))
                : Optional.empty();
    }

    @Override
    public void attachBaseContext(@NonNull Context newBase) {
        // Wrapping the base context here lets ViewPump intercept every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs only when no parent stack is started instead.
        startParentActivityIfNeeded(super::onBackPressed);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onPause() {
        super.onPause();
        subscriptions.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // distinctUntilChanged keeps a repeated identical maintenance message from stacking
        // dialogs within one resumed period.
        subscriptions.add(SeldaZaApp.get().isMaintenance().distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showMaintenanceDialog));

        // Notices are dropped when no access token is stored or when a subclass's isNotifiable
        // rejects them.
        subscriptions.add(SeldaZaApp.get().api().getNotice()
                .filter(v -> isSignedInForNotice(v))
                .filter(v -> isNotifiable(v))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showNoticeAlert));

        subscriptions.add(SeldaZaApp.get().api().getMatchRequestedOnFcm()
                .filter(v -> isSignedInForMatchRequest(v))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showMatchRequestDialog));

        subscriptions.add(SeldaZaApp.get().api().getMatchAcceptedOnFcm()
                .filter(v -> isSignedInForMatchAccepted(v))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showMatchAcceptedDialog));
    }

    /**
     * When this activity is the root of its task and the manifest declares a parent, it starts the
     * parent stack instead of running action, so a screen opened straight from a deep link backs
     * out into its parent screen. Otherwise action runs, for example super.onBackPressed.
     */
    public void startParentActivityIfNeeded(@NonNull Action0 action) {
        final Intent intent = NavUtils.getParentActivityIntent(this);
        if (isTaskRoot() && intent != null) {
            TaskStackBuilder.create(this)
                    .addNextIntent(intent)
                    .startActivities();
        } else {
            action.call();
        }
    }

    private void showMaintenanceDialog(String message) {
        // The dialog is modal and its only button finishes the activity, so this screen cannot be
        // used while the maintenance message is shown.
        new MessageDialog()
                .setMessage(message)
                .setModal(true)
                .setOnOkClickAction(
                        getString(R.string.ok),
                        this::finish
                )
                .show(getSupportFragmentManager(), "MessageDialog");
    }

    /**
     * The sign-in checks ignore their argument and read whether an access token is stored at the
     * moment each value arrives.
     */
    private static Boolean isSignedInForNotice(Notice notice) {
        return Preferences.accessToken().isSet();
    }

    /**
     * Subclasses can override this to suppress notices on their screen; here every notice passes.
     */
    public boolean isNotifiable(@NonNull Notice notice) {
        return true;
    }

    private void showNoticeAlert(Notice notice) {
        Alerter.create(this)
                .setTitle(notice.getTitle())
                .setText(notice.getMessage())
                .setOnClickListener(v -> openNoticeUri(notice, v))
                .setBackgroundColorRes(R.color.accent)
                .setTitleAppearance(R.style.AppWidget_TextView_Notice_Title)
                .hideIcon()
                .show();
    }

    private void openNoticeUri(Notice notice, View v) {
        // The notice URI is opened with ACTION_VIEW, so the system picks the app that handles it.
        startActivity(new Intent(Intent.ACTION_VIEW, notice.getUri()));
    }

    private static Boolean isSignedInForMatchRequest(Match match) {
        return Preferences.accessToken().isSet();
    }

    private void showMatchRequestDialog(Match match) {
        // The title is the sender's name followed by a string resource; the OK action opens that
        // user's card details by match id.
        new MatchDialog2()
                .setPhotoUrl(match.getUser().getPhotoUrl())
                .setTitle(match.getUser().getName() + getString(R.string.someone_wanna_match_title))
                .setMessage(getString(R.string.someone_wanna_match_description))
                .setOnOkClickAction(
                        getString(R.string.goto_profile),
                        () -> openNameCardsDetails(match)
                )
                .setOnCancelClickAction(getString(R.string.skip), CoffeeActivity::skipMatchRequested)
                .show(getSupportFragmentManager(), "MatchDialog2");
    }

    private static void skipMatchRequested() {
    }

    private void openNameCardsDetails(Match match) {
        startActivity(
                NameCardsDetailsActivity.intent(
                        this,
                        match.getId()
                )
        );
    }

    private static Boolean isSignedInForMatchAccepted(Match match) {
        return Preferences.accessToken().isSet();
    }

    private void showMatchAcceptedDialog(Match match) {
        new MatchDialog2()
                .setPhotoUrl(match.getUser().getPhotoUrl())
                .setTitle(match.getUser().getName() + getString(R.string.coffee_accepted_title))
                .setMessage(getString(R.string.coffee_accepted_description))
                .setOnOkClickAction(
                        getString(R.string.goto_chat_room_2),
                        () -> openChatRoom(match)
                )
                .setOnCancelClickAction(getString(R.string.skip), CoffeeActivity::skipMatchAccepted)
                .show(getSupportFragmentManager(), "MatchDialog2");
    }

    private static void skipMatchAccepted() {
    }

    /**
     * A null chat room id would throw on intValue(); ChatActivity takes the id as an int.
     */
    private void openChatRoom(Match match) {
        startActivity(
                ChatActivity.intent(
                        this,
                        match.getChatRoomId().intValue()
                )
        );
    }
}
