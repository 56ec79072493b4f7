/*
 * Hosts profile sign-up as four pager pages, one per Step. Each page is inflated by createStepView
 * and bound to its own unit through Coordinators. Units move the pager through callbacks: BASIC
 * publishes birth year and gender on basicChoices and goes to DETAILS, DETAILS goes to PREFER,
 * PREFER goes back to DETAILS or on to GREETING, and GREETING goes back to PREFER or clears the
 * stored profile and opens the main screen. Every unit built here receives the same relay
 * instances created in the constructor, and back presses go to the current page's unit when that
 * unit handles them.
 */
package me.seldaza.android.ui.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.coordinators.Coordinator;
import com.squareup.coordinators.Coordinators;

import java.util.Arrays;

import me.seldaza.android.R;
import me.seldaza.android.base.CoffeeActivity;
import me.seldaza.android.ui.dialog.LoadingDialog;
import me.seldaza.android.ui.main.MainActivity;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.util.Preferences;
import me.seldaza.api.source.remote.Gender;
import me.seldaza.unit.ActivityGraph;
import me.seldaza.unit.PagerAdapter;
import me.seldaza.unit.PagerFactory;
import me.seldaza.unit.Unit;

/**
 * Four-page profile sign-up. The pages share relays: loadingRelay drives the loading dialog, and
 * basicChoices carries the basic page's answers.
 */
public class SignUpProfileActivity extends CoffeeActivity {

    /**
     * The declaration order matches the page list, so BASIC, DETAILS, PREFER and GREETING sit at
     * indices 0 to 3, which setCurrentItem uses.
     */
    public enum Step {
        BASIC, DETAILS, PREFER, GREETING;
    }

    @BindView(R.id.pager) public ViewPager pagerView;

    /**
     * Any unit may emit on it; true shows the loading dialog and false hides it.
     */
    public final PublishRelay<Boolean> loadingRelay;
    /**
     * Each pair holds the birth year first and the gender second. A PublishRelay keeps no value,
     * so only subscribers present at the time of emission receive it.
     */
    public final PublishRelay<Pair<Integer, Gender>> basicChoices;
    /**
     * Emits true each time the greeting page is selected, for the greeting unit.
     */
    public final PublishRelay<Boolean> greetingShown;

    public LoadingDialog loadingDialog;

    public SignUpProfileActivity() {
        this.loadingRelay = PublishRelay.create();
        this.basicChoices = PublishRelay.create();
        this.greetingShown = PublishRelay.create();
    }

    /**
     * NEW_TASK together with CLEAR_TASK starts this activity in a fresh task and removes the
     * activities already in it, so back does not return to earlier screens.
     */
    public static Intent intent(@NonNull Context context) {
        Intent intent = new Intent(context, SignUpProfileActivity.class);
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    public ActivityGraph createActivityGraph() {
        return new ActivityGraph.Builder()
            .layoutResId(R.layout.sign_up_profile2)
            .build();
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list order fixes each page's index.
        pagerView.setAdapter(new PagerAdapter<>(
            Arrays.asList(Step.BASIC, Step.DETAILS, Step.PREFER, Step.GREETING), createPagerFactory()));
        pagerView.setOffscreenPageLimit(4);

        loadingRelay.subscribe(this::onLoadingChanged);
    }

    private void onLoadingChanged(Boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    public final PagerFactory<Step> createPagerFactory() {
        return step -> createStepView(step);
    }

    private View createStepView(Step step) {
        switch (step) {
            case BASIC:
                View basicView = LayoutInflater.from(this)
                    .inflate(R.layout.sign_up_profile_basic, null, false);
                // Coordinators calls the unit's attach when the view is attached to a window and
                // its detach when the view leaves, so each unit is active only while its page view
                // is attached.
                Coordinators.bind(basicView, view -> createBasicUnit(view));
                return basicView;
            case DETAILS:
                View detailsView = LayoutInflater.from(this)
                    .inflate(R.layout.sign_up_profile_details, null, false);
                Coordinators.bind(detailsView, view -> createDetailsUnit(view));
                return detailsView;
            case PREFER:
                View preferView = LayoutInflater.from(this)
                    .inflate(R.layout.sign_up_profile_preference, null, false);
                Coordinators.bind(preferView, view -> createPreferUnit(view));
                return preferView;
            case GREETING:
                View greetingView = LayoutInflater.from(this)
                    .inflate(R.layout.sign_up_greeting, null, false);
                Coordinators.bind(greetingView, view -> createGreetingUnit(view));
                return greetingView;
            // Every Step value has a case, so this only throws if a value is added without one.
            default: throw new IllegalArgumentException("Undefined step");
        }
    }

    private Coordinator createBasicUnit(View view) {
        // Closing the basic page finishes the whole activity.
        return new SignUpProfileBasicUnit(this, loadingRelay, this::finish,
            (birthYear, gender) -> onBasicSubmitted(birthYear, gender));
    }

    private void onBasicSubmitted(Integer birthYear, Gender gender) {
        // Published before the page change; a subscriber that attaches later does not see this
        // pair.
        basicChoices.call(new Pair<>(birthYear, gender));
        pagerView.setCurrentItem(1);
    }

    private Coordinator createDetailsUnit(View view) {
        return new SignUpProfileDetailsUnit(this, loadingRelay, basicChoices, this::finish,
            () -> moveToPreferPage());
    }

    private void moveToPreferPage() {
        pagerView.setCurrentItem(2);
    }

    /**
     * Used when going back from GREETING. Besides selecting PREFER (index 2), it hides the
     * keyboard and sets the window to pan, replacing the resize mode that showGreetingPage sets.
     */
    private void showPreferPage() {
        pagerView.setCurrentItem(2);
        Views.hideSoftInput(pagerView);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private Coordinator createPreferUnit(View view) {
        return new SignUpProfilePreferUnit(this, loadingRelay,
            basicChoices.map(SignUpProfileActivity::extractGender),
            () -> showDetailsPage(),
            () -> showGreetingPage());
    }

    /**
     * basicChoices holds birth year and gender pairs.
     */
    public static Gender extractGender(Pair<Integer, Gender> pair) {
        return pair.second;
    }

    private void showDetailsPage() {
        pagerView.setCurrentItem(1);
        Views.hideSoftInput(pagerView);
    }

    private void showGreetingPage() {
        pagerView.setCurrentItem(3);
        greetingShown.call(true);
        // The window resizes for the keyboard while the greeting page is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private Coordinator createGreetingUnit(View view) {
        return new SignUpGreetingUnit(this, greetingShown, loadingRelay,
            () -> showPreferPage(),
            () -> openMainActivity());
    }

    private void openMainActivity() {
        // The stored profile preferences are cleared before the main screen starts; this activity
        // is not finished here.
        Preferences.clearProfile();
        startActivity(MainActivity.intent(this));
    }

    public final void showLoading() {
        // Created on the first show and reused afterwards.
        if (loadingDialog == null) loadingDialog = new LoadingDialog();
        loadingDialog.show(this);
    }

    public final void hideLoading() {
        // Does nothing if loading was never shown.
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Override public void onBackPressed() {
        // The current page's view is found by its tag, for example TAG_PREFIX followed by 2 on the
        // PREFER page. If that page's unit implements Unit.OnBackPressed, it handles back;
        // otherwise the default back behaviour runs.
        getUnit(
            pagerView.findViewWithTag(PagerAdapter.TAG_PREFIX + pagerView.getCurrentItem()))
            .filter(unit -> unit instanceof Unit.OnBackPressed)
            .map(unit -> (Unit.OnBackPressed) unit)
            .ifPresentOrElse(Unit.OnBackPressed::onBackPressed, () -> super.onBackPressed());
    }
}
