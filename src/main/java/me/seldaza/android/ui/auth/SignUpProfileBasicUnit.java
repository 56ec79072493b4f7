/*
 * Drives the basic sign-up profile step, where the user picks a birth year from a bottom sheet
 * list and a gender, then submits both. Each choice is saved to Preferences and pushed into one of
 * two BehaviorRelays. Those relays are combined to show or hide the confirm button, and attach
 * replays any saved choices into them. On confirm, the latest pair is written into the shared
 * profileBuilder and sent as a createProfile request. savingRelay is set true before the request
 * and false after it ends, and on success onCompleteListener receives the saved year and gender.
 */
package me.seldaza.android.ui.auth;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.coordinators.Coordinators;

import java.util.ArrayList;
import java.util.List;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.dialog.MessageDialog;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.ui.widget.bottomsheet.BottomSheetLayout;
import me.seldaza.android.util.Preferences;
import me.seldaza.api.source.remote.Gender;
import me.seldaza.api.source.remote.ProfileUpload;
import me.seldaza.unit.RecyclerAdapter;
import me.seldaza.unit.Unit;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;

public class SignUpProfileBasicUnit extends Unit implements Unit.OnBackPressed {

    /**
     * onBackPressed casts this to FragmentActivity to show its dialog, so the context must be one.
     */
    public final Context context;
    /**
     * Emits true when a save starts and false when it succeeds or fails.
     */
    public final PublishRelay<Boolean> savingRelay;
    public final Action0 onOkAction;
    public final Action2<Integer, Gender> onCompleteListener;
    public final ProfileUpload.Builder profileBuilder;

    /**
     * These keep only the latest value, so any later combineLatest gets the current choice at
     * once. They stay empty until the user picks a value or attach restores one.
     */
    public final BehaviorRelay<Integer> birthYearRelay;
    public final BehaviorRelay<Gender> genderRelay;

    @BindView(R.id.bottom_sheet) public BottomSheetLayout bottomSheetLayout;
    @BindView(R.id.birth_year) public TextView birthYearView;
    @BindView(R.id.female) public View femaleButton;
    @BindView(R.id.male) public View maleButton;
    @BindView(R.id.confirm) public View confirmButton;

    public SignUpProfileBasicUnit(@NonNull Context context,
                                  @NonNull PublishRelay<Boolean> savingRelay,
                                  @NonNull Action0 onOkAction,
                                  @NonNull Action2<Integer, Gender> onCompleteListener) {
        this.context = context;
        this.savingRelay = savingRelay;
        this.onOkAction = onOkAction;
        this.onCompleteListener = onCompleteListener;

        birthYearRelay = BehaviorRelay.create();
        genderRelay = BehaviorRelay.create();
        profileBuilder = new ProfileUpload.Builder();
    }

    @Override
    public void attach(@NonNull View view) {
        super.attach(view);

        // first() takes a single user id, so the builder's user id is set once per attach.
        bind(SeldaZaApp.get().api().getUserId().first(), profileBuilder::setUserId);
        // combineLatest emits nothing until both relays hold a value, so updateConfirmState first
        // runs only once a year and a gender are both known.
        bind(Observable.combineLatest(birthYearRelay, genderRelay, Pair::new), this::updateConfirmState);

        // A saved year gets the same relay push and styling as onBirthYearSelected, but without
        // writing the preference again.
        if (Preferences.birthYear().isSet()) {
            birthYearRelay.call(Preferences.birthYear().get());

            birthYearView.setText(context.getString(R.string.birth_year, Preferences.birthYear().get()));
            birthYearView.setTextColor(context.getResources().getColor(R.color.primary));
            birthYearView.setTypeface(birthYearView.getTypeface(), Typeface.BOLD);
        }

        if (Preferences.gender().isSet()) {
            // Restoring through the click handlers also selects the button and feeds genderRelay.
            // Any stored value that does not map to FEMALE is restored as male.
            if (Gender.of(Preferences.gender().get()) == Gender.FEMALE) onFemaleClick();
            else onMaleClick();
        }
    }

    private void updateConfirmState(Pair<Integer, Gender> pair) {
        // For example, (1990, FEMALE) enables and shows confirm, while a null gender hides it. A
        // year of 0 or less also hides it.
        boolean confirmable = pair.first > 0 && pair.second != null;
        confirmButton.setEnabled(confirmable);
        Views.setVisibleOrGone(confirmButton, confirmable);
    }

    /**
     * Runs when a row's BirthYearItemUnit reports a tap. It closes the sheet first, then stores
     * and shows the chosen year.
     */
    private void onBirthYearSelected(Integer year) {
        bottomSheetLayout.dismissSheet();

        Preferences.birthYear().set(year);
        birthYearRelay.call(year);

        birthYearView.setText(context.getString(R.string.birth_year, year));
        birthYearView.setTextColor(context.getResources().getColor(R.color.primary));
        birthYearView.setTypeface(birthYearView.getTypeface(), Typeface.BOLD);
    }

    /**
     * Each row gets its own BirthYearItemUnit, handed to the inflated view through Coordinators.
     * The holder carries that unit so the adapter can pass it each year to display.
     */
    private RecyclerAdapter.ViewHolder createBirthYearViewHolder(RecyclerView parent, Integer viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sign_up_profile_basic_birth_year, parent, false);

        BirthYearItemUnit itemUnit = new BirthYearItemUnit(selectedYear -> onBirthYearSelected(selectedYear));
        Coordinators.bind(view, boundView -> itemUnit);

        return new RecyclerAdapter.ViewHolder<>(view, itemUnit);
    }

    @OnClick(R.id.birth_year)
    public void onBirthYearClick() {
        // Each tap builds a fresh recycler and year list for the sheet.
        RecyclerView recycler = (RecyclerView) LayoutInflater.from(context)
                .inflate(R.layout.recycler, bottomSheetLayout, false);
        List<Integer> years = buildBirthYearList();
        recycler.setAdapter(new RecyclerAdapter<>(years, viewType -> createBirthYearViewHolder(recycler, viewType)));

        bottomSheetLayout.showWithSheetView(recycler);
        // The scroll is posted so it runs after the sheet has taken the recycler, rather than on a
        // list that is not yet shown.
        bottomSheetLayout.post(() -> scrollToBirthYear(recycler, years));
    }

    @OnClick(R.id.male)
    public void onMaleClick() {
        maleButton.setSelected(true);
        femaleButton.setSelected(false);

        Preferences.gender().set(Gender.name(Gender.MALE));
        genderRelay.call(Gender.MALE);
    }

    @OnClick(R.id.female)
    public void onFemaleClick() {
        maleButton.setSelected(false);
        femaleButton.setSelected(true);

        Preferences.gender().set(Gender.name(Gender.FEMALE));
        genderRelay.call(Gender.FEMALE);
    }

    @OnClick(R.id.confirm)
    public void onConfirmClick() {
        savingRelay.call(true);

        // The BehaviorRelays replay the current pair at once, and first() keeps only one result.
        // As a result, each tap sends exactly one request, and later choice changes do not send
        // another. The map writes into profileBuilder, the same builder onProfileSaved reads from.
        bind(Observable.combineLatest(birthYearRelay, genderRelay, Pair::new)
                .map(this::applyBirthYearAndGender)
                .flatMap(SignUpProfileBasicUnit::createProfileRequest)
                .first(), this::onProfileSaved, this::onProfileError);
    }

    /**
     * build() runs when the request is created, so it captures whatever user id, year and gender
     * the builder holds at that moment.
     */
    public static Observable createProfileRequest(ProfileUpload.Builder builder) {
        return SeldaZaApp.get().api().createProfile(builder.build());
    }

    private void onProfileSaved(Response response) {
        savingRelay.call(false);

        // These values come from applyBirthYearAndGender, so they match what was just sent.
        onCompleteListener.call(profileBuilder.getBirthYear(), profileBuilder.getGender());
    }

    private void onProfileError(Throwable error) {
        savingRelay.call(false);

    }

    @Override
    public void onBackPressed() {
        // Only OK runs onOkAction. Cancel is given an empty action.
        new MessageDialog()
                .setMessage(context.getString(R.string.warning_sign_up_not_complete))
                .setOnOkClickAction(context.getString(R.string.ok), onOkAction)
                .setOnCancelClickAction(context.getString(R.string.cancel), () -> {})
                .show(((FragmentActivity) context).getSupportFragmentManager(), "MessageDialog");
    }

    // Starts the year list at 1985 rather than at its first entry
    public static void scrollToBirthYear(RecyclerView recycler,
                                          List<Integer> years) {
        recycler.scrollToPosition(years.indexOf(1985));
    }

    /**
     * Years 1980 to 1998 inclusive, 19 entries, so 1985 sits at index 5.
     */
    public final List<Integer> buildBirthYearList() {
        List<Integer> years = new ArrayList<>();
        for (int i = 1980; i <= 1998; i++) years.add(i);
        return years;
    }

    /**
     * This changes and returns the shared profileBuilder rather than a copy.
     */
    private ProfileUpload.Builder applyBirthYearAndGender(Pair<Integer, Gender> pair) {
        return profileBuilder
                .setBirthYear(pair.first)
                .setGender(pair.second);
    }

    /**
     * One row of the birth-year list. The row keeps no year of its own; each bind replaces the
     * click listener, so a reused row reports the year it currently shows.
     */
    public static class BirthYearItemUnit extends Unit implements RecyclerAdapter.OnBindViewHolderListener<Integer> {

        public final Action1<Integer> onYearSelected;

        @BindView(R.id.text) public TextView textView;

        public BirthYearItemUnit(@NonNull Action1<Integer> onYearSelected) {
            this.onYearSelected = onYearSelected;
        }

        @Override
        public void onBindViewHolder(@NonNull Integer year, int pos) {
            textView.setText(String.valueOf(year));
            getView().setOnClickListener(view -> onYearClicked(year, view));
        }

        private void onYearClicked(Integer year, View view) {
            onYearSelected.call(year);
        }

    }

}
