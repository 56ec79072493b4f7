/*
 * Runs a five-page sign-up wizard in a ViewPager. Each page is a view bound to its own unit
 * coordinator, and the activity moves between pages through callbacks those units invoke. Values
 * submitted on each page are pushed into BehaviorRelays. The subscriptions set up in onCreate
 * write each value to Preferences, and the furthest page reached is stored as a step name. When
 * launched with recovery, restoreProgress reads that step back, jumps to its page and replays the
 * stored values into the relays. The page positions 0 to 4 used by the show methods, stepAt and
 * positionOf must match the order of the list given to the adapter.
 */
package me.seldaza.android.ui.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.coordinators.Coordinator;
import com.squareup.coordinators.Coordinators;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import me.seldaza.android.R;
import me.seldaza.android.base.CoffeeActivity;
import me.seldaza.android.ui.dialog.LoadingDialog;
import me.seldaza.android.ui.main.MainActivity;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.util.Preferences;
import me.seldaza.unit.ActivityGraph;
import me.seldaza.unit.PagerAdapter;
import me.seldaza.unit.PagerFactory;
import me.seldaza.unit.Unit;

@DeepLink("coffee://sign_up")
public class SignUpActivity extends CoffeeActivity {

    /**
     * Page order of the wizard; its constant names are the strings Preferences.signUpStep stores
     * and positionOf turns back into page indexes.
     */
    public enum Step {
        COMPANY,
        EMAIL,
        VERIFY,
        NICKNAME,
        PASSWORD
    }

    @BindView(R.id.pager)
    public ViewPager pagerView;

    /**
     * Units push true or false here to show or hide the shared loading dialog through setLoading.
     */
    public final PublishRelay<Boolean> loadingRelay = PublishRelay.create();
    /**
     * Behavior relays keep their latest value, so a unit created after a value was pushed or
     * restored still receives it on subscribing; companyRelay holds a company id with its domains,
     * userRelay a user id with email, credentialsRelay an email with token.
     */
    public final BehaviorRelay<Pair<Long, List<String>>> companyRelay = BehaviorRelay.create();
    public final BehaviorRelay<Pair<Long, String>> userRelay = BehaviorRelay.create();
    public final BehaviorRelay<String> nicknameRelay = BehaviorRelay.create();
    public final BehaviorRelay<Pair<String, String>> credentialsRelay = BehaviorRelay.create();

    /**
     * Created lazily on the first show and reused for later shows.
     */
    public LoadingDialog loadingDialog;

    @Override
    public ActivityGraph createActivityGraph() {
        return new ActivityGraph.Builder()
                .layoutResId(R.layout.sign_up2)
                .build();
    }

    @Override
    public void onBackPressed() {
        // Finds the current page by the tag the PagerAdapter gives it, built from TAG_PREFIX and
        // the page index; if that page's unit implements Unit.OnBackPressed it handles back,
        // otherwise the default activity back handling runs.
        getUnit(pagerView.findViewWithTag(PagerAdapter.TAG_PREFIX + pagerView.getCurrentItem()))
                .filter(unit -> unit instanceof Unit.OnBackPressed)
                .map(unit -> (Unit.OnBackPressed) unit)
                .ifPresentOrElse(
                        Unit.OnBackPressed::onBackPressed,
                        this::callSuperOnBackPressed);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The index of each step in this list is the page position every other method here relies
        // on, from COMPANY at 0 to PASSWORD at 4.
        pagerView.setAdapter(new PagerAdapter<>(
                Arrays.asList(Step.COMPANY, Step.EMAIL, Step.VERIFY, Step.NICKNAME, Step.PASSWORD),
                createPagerFactory()));
        pagerView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int pos) {
                // Only moves the stored step forward, so paging back keeps recorded progress: with
                // EMAIL (1) stored, selecting page 3 stores NICKNAME, and then returning to page 0
                // leaves NICKNAME stored.
                if (pos > positionOf(Preferences.signUpStep().get())) {
                    Preferences.signUpStep().set(stepAt(pos).name());
                }
            }
        });

        loadingRelay.subscribe(this::setLoading, this::onSignUpError);

        // Each relay value is persisted as it arrives, including values replayed by
        // restoreProgress, which writes the same values back.
        companyRelay.subscribe(SignUpActivity::saveCompany);
        userRelay.subscribe(SignUpActivity::saveUser);
        nicknameRelay.subscribe(SignUpActivity::saveNickname);
        credentialsRelay.subscribe(SignUpActivity::saveToken);

        // A missing extra counts as true, so any intent without it resumes saved progress;
        // intent(context, false) starts without reading it.
        if (getIntent().getBooleanExtra("recover", true)) {
            restoreProgress();
        }
    }

    /**
     * Maps each Step handed out by the PagerAdapter to a freshly inflated page view.
     */
    public final PagerFactory<Step> createPagerFactory() {
        return step -> createStepView(step);
    }

    /**
     * Inflates each page with no parent; Coordinators.bind creates the page's unit when the view
     * is attached to a window and detaches it when the view leaves.
     */
    private View createStepView(Step step) {
        switch (step) {
            case COMPANY: {
                View view = LayoutInflater.from(this).inflate(R.layout.sign_up_company2, null, false);
                Coordinators.bind(view, this::createCompanyUnit);
                return view;
            }
            case EMAIL: {
                View view = LayoutInflater.from(this).inflate(R.layout.sign_up_email2, null, false);
                Coordinators.bind(view, this::createEmailUnit);
                return view;
            }
            case VERIFY: {
                View view = LayoutInflater.from(this).inflate(R.layout.sign_up_verify, null, false);
                Coordinators.bind(view, this::createVerifyUnit);
                return view;
            }
            case NICKNAME: {
                View view = LayoutInflater.from(this).inflate(R.layout.sign_up_nickname2, null, false);
                Coordinators.bind(view, this::createNicknameUnit);
                return view;
            }
            case PASSWORD: {
                View view = LayoutInflater.from(this).inflate(R.layout.sign_up_password2, null, false);
                Coordinators.bind(view, this::createPasswordUnit);
                return view;
            }
        }

        // Reached only if a Step constant has no case in the switch above.
        throw new IllegalArgumentException("Undefined step");
    }

    /**
     * Wraps the default back handling so onBackPressed can pass it as a method reference.
     */
    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * The company unit reports its result to onCompanySubmitted and closes the activity through
     * finish.
     */
    private Coordinator createCompanyUnit(View view) {
        return new SignUpCompanyUnit(this,
                this::onCompanySubmitted,
                this::finish);
    }

    /**
     * The email page reads the chosen company from companyRelay, can return to the company page,
     * and reports user id and email to onEmailSubmitted.
     */
    private Coordinator createEmailUnit(View view) {
        return new SignUpEmailUnit(this,
                loadingRelay,
                companyRelay,
                this::showCompanyStep,
                this::onEmailSubmitted);
    }

    /**
     * The verify page gets the user from userRelay and the current page index through a method
     * reference, and can return to the email page.
     */
    private Coordinator createVerifyUnit(View view) {
        return new SignUpVerifyUnit(this,
                userRelay,
                this::currentPosition,
                this::showEmailStep,
                this::onVerifySubmitted);
    }

    private Coordinator createNicknameUnit(View view) {
        return new SignUpNicknameUnit(this,
                loadingRelay,
                credentialsRelay,
                this::finish,
                this::onNicknameSubmitted);
    }

    private Coordinator createPasswordUnit(View view) {
        return new SignUpPasswordUnit(this,
                loadingRelay,
                credentialsRelay,
                this::showNicknameStep,
                this::onSignUpFinished);
    }

    private Integer currentPosition() {
        return pagerView.getCurrentItem();
    }

    /**
     * Shows or dismisses the one shared dialog; dismissing before any show does nothing because no
     * dialog exists yet.
     */
    public final void setLoading(boolean loading) {
        if (loading) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog();
            }

            loadingDialog.show(this);

        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    private void onSignUpError(Throwable error) {
        setLoading(false);
    }

    /**
     * The fixed indexes in these show methods follow the adapter list order: 0 is COMPANY, 1
     * EMAIL, 3 NICKNAME.
     */
    private void showCompanyStep() {
        pagerView.setCurrentItem(0);
        Views.hideSoftInput(pagerView);
    }

    private void showEmailStep() {
        pagerView.setCurrentItem(1);
    }

    private void showNicknameStep() {
        pagerView.setCurrentItem(3);
    }

    private void showKeyboard() {
        Views.showSoftInput(pagerView);
    }

    private void showNicknameKeyboard() {
        Views.showSoftInput(pagerView);
    }

    /**
     * Pushing into companyRelay also saves the company, and moving to page 1 makes onPageSelected
     * record EMAIL; the keyboard is raised 200 ms later, after the page change has begun.
     */
    private void onCompanySubmitted(Pair<Long, List<String>> company) {
        companyRelay.call(company);
        pagerView.setCurrentItem(1);
        pagerView.postDelayed(this::showKeyboard, 200L);
    }

    /**
     * Saves user id and email, then page 2 (VERIFY) becomes the furthest step.
     */
    private void onEmailSubmitted(Long userId, String email) {
        userRelay.call(new Pair<>(userId, email));
        pagerView.setCurrentItem(2);
    }

    private void onVerifySubmitted(String email, String token) {
        // The token is stored by saveToken. On restore, this relay gets (email, stored token).
        credentialsRelay.call(new Pair<>(email, token));
        pagerView.setCurrentItem(3);
    }

    /**
     * The nickname is saved before moving to PASSWORD (page 4), and the keyboard is shown after
     * 200 ms as on the email page.
     */
    private void onNicknameSubmitted(String nickname) {
        nicknameRelay.call(nickname);
        pagerView.setCurrentItem(4);
        pagerView.postDelayed(this::showNicknameKeyboard, 200L);
    }

    /**
     * Opens MainActivity when registered is true and SignUpProfileActivity otherwise, then wipes
     * the stored sign-up progress.
     */
    private void onSignUpFinished(Boolean registered) {
        Views.hideSoftInput(pagerView);
        startActivity(registered ? MainActivity.intent(this) : SignUpProfileActivity.intent(this));
        Preferences.clearSignUp();
    }

    // Replays the saved values of every completed step into the relays.
    public final void restoreProgress() {
        // positionOf maps any unrecognized stored name to 0, the same as COMPANY.
        int current = positionOf(Preferences.signUpStep().get());

        // On the first page there is nothing to replay, so old values are cleared and COMPANY is
        // recorded as the step.
        if (current == 0) {
            Preferences.clearSignUp();
            Preferences.signUpStep().set(Step.COMPANY.name());

        } else {
            pagerView.setCurrentItem(current);

            // Reaching page i means the page before it was submitted, so its data is replayed: a
            // stored VERIFY (2) replays the company for i = 1 and the user for i = 2, and PASSWORD
            // (4) also runs i = 3 and then i = 4, which has no case.
            for (int i = 1; i <= current; ++i) {
                switch (i) {
                    case 1: {
                        Long id = Preferences.signUpCompanyId().get();
                        String domains = Preferences.signUpCompanyDomains().get();
                        // Pattern.quote is needed because split takes a regex, in which a bare |
                        // matches the empty string; the saved value a.com|b.com splits back into
                        // [a.com, b.com].
                        companyRelay.call(new Pair<>(id, Arrays.asList(domains.split(Pattern.quote("|")))));
                        break;
                    }
                    case 2: {
                        Long id = Preferences.signUpUserId().get();
                        String email = Preferences.signUpEmail().get();
                        userRelay.call(new Pair<>(id, email));
                        break;
                    }
                    // Replays the nickname together with the email and token stored from the
                    // verify page.
                    case 3: {
                        String nickname = Preferences.signUpNickname().get();
                        nicknameRelay.call(nickname);
                        String email = Preferences.signUpEmail().get();
                        String token = Preferences.signUpToken().get();
                        credentialsRelay.call(new Pair<>(email, token));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Joins the domains with | so restoreProgress can split them back apart.
     */
    private static void saveCompany(Pair<Long, List<String>> company) {
        Preferences.signUpCompanyId().set(company.first);
        Preferences.signUpCompanyDomains().set(TextUtils.join("|", company.second));
    }

    private static void saveUser(Pair<Long, String> user) {
        Preferences.signUpUserId().set(user.first);
        Preferences.signUpEmail().set(user.second);
    }

    private static void saveNickname(String nickname) {
        Preferences.signUpNickname().set(nickname);
    }

    /**
     * Only the token is stored; on restore the email half is read from signUpEmail.
     */
    private static void saveToken(Pair<String, String> credentials) {
        Preferences.signUpToken().set(credentials.second);
    }

    /**
     * Inverse of positionOf for the five valid pages; any other index throws.
     */
    private static Step stepAt(int position) {
        switch (position) {
            case 0: return Step.COMPANY;
            case 1: return Step.EMAIL;
            case 2: return Step.VERIFY;
            case 3: return Step.NICKNAME;
            case 4: return Step.PASSWORD;
        }

        throw new IllegalArgumentException("Undefined position");
    }

    /**
     * The default label falls through into the COMPANY case, so any unrecognized name yields 0
     * rather than throwing.
     */
    public static int positionOf(@NonNull String stepName) {
        switch (stepName) {
            default:
            case "COMPANY": return 0;
            case "EMAIL": return 1;
            case "VERIFY": return 2;
            case "NICKNAME": return 3;
            case "PASSWORD": return 4;
        }
    }

    /**
     * Builds the launch intent; recover controls whether onCreate calls restoreProgress.
     */
    public static Intent intent(@NonNull Context context, boolean recover) {
        Intent intent = new Intent(context, SignUpActivity.class);
        intent.putExtra("recover", recover);
        return intent;
    }
}
