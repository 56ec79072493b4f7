/*
 * Collects the optional detail fields of a new profile into one shared ProfileUpload.Builder and
 * updates each field's view as the user picks values. Values come from button groups, bottom
 * sheets, picker dialogs, a GPS address lookup and a separate address search screen. Every edit
 * passes the builder through updateRelay, and the subscriber attach sets up on that relay enables
 * the confirm button whenever the builder is not empty. Birth year and gender arrive later through
 * birthYearGenderRelay and also set the height range offered. On confirm, showAlertIfNeeded checks
 * the required fields in a fixed order, and the upload starts only if every check passes, with
 * submittingRelay reporting progress to the host.
 */
package me.seldaza.android.ui.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.text.Editable;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.coordinators.Coordinators;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.dialog.AppearancesPickerDialog;
import me.seldaza.android.ui.dialog.InterestsPickerDialog;
import me.seldaza.android.ui.dialog.MessageDialog;
import me.seldaza.android.ui.dialog.PersonalitiesPickerDialog;
import me.seldaza.android.ui.util.NestedScrollChangeListeners;
import me.seldaza.android.ui.util.SoftInputs;
import me.seldaza.android.ui.util.Toolbars;
import me.seldaza.android.ui.util.Truss;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.ui.widget.bottomsheet.BottomSheetLayout;
import me.seldaza.android.util.Locations;
import me.seldaza.android.util.Strings;
import me.seldaza.android.util.Toasts;
import me.seldaza.api.source.remote.Address;
import me.seldaza.api.source.remote.Appearance;
import me.seldaza.api.source.remote.BodyShape;
import me.seldaza.api.source.remote.Drinking;
import me.seldaza.api.source.remote.Gender;
import me.seldaza.api.source.remote.Interest;
import me.seldaza.api.source.remote.Marriage;
import me.seldaza.api.source.remote.Personality;
import me.seldaza.api.source.remote.ProfileUpload;
import me.seldaza.api.source.remote.Religion;
import me.seldaza.api.source.remote.Smoking;
import me.seldaza.unit.RecyclerAdapter;
import me.seldaza.unit.Unit;

import retrofit2.Response;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Details page of profile sign-up. Each field edit writes into profileBuilder and is pushed
 * through updateRelay, which keeps the confirm button in sync. Confirm validates, then uploads.
 * Skip leaves without uploading.
 */
public class SignUpProfileDetailsUnit extends Unit implements Unit.OnBackPressed {

    /**
     * Enabled only while the builder holds some value; updateConfirmButton keeps it in step with
     * every edit.
     */
    @BindView(R.id.confirm) public View confirmButton;

    @BindView(R.id.scroll) public NestedScrollView scrollView;
    @BindView(R.id.title_1) public View titleView1;
    @BindView(R.id.title_2) public View titleView2;
    @BindView(R.id.address) public TextView addressView;
    @BindView(R.id.job) public TextView jobView;
    @BindView(R.id.height) public TextView heightView;

    @BindView(R.id.bottom_sheet) public BottomSheetLayout bottomSheetLayout;

    /**
     * Order matters: applyBirthYearGender relabels indices 3 and 4, the good and great shape
     * buttons. Each button's tag string is turned into a value by BodyShape.of.
     */
    @BindViews({
            R.id.thin,
            R.id.slim,
            R.id.normal,
            R.id.good_shape,
            R.id.great_shape,
            R.id.fat
    }) public View[] bodyShapeButtons;

    @BindViews({
            R.id.nothing,
            R.id.christian,
            R.id.catholic,
            R.id.buddhism
    }) public View[] religionButtons;

    /**
     * Marriage is validated from these buttons' selected state, not from the builder.
     */
    @BindViews({
            R.id.single,
            R.id.divorced
    }) public View[] marriageButtons;

    @BindViews({
            R.id.smoking,
            R.id.non_smoking
    }) public View[] smokingButtons;

    @BindViews({
            R.id.never,
            R.id.moderately,
            R.id.heavy
    }) public View[] drinkingButtons;

    public final Context context;
    /**
     * Emits true when the upload starts and false when it ends, whether it succeeds or fails.
     */
    public final PublishRelay<Boolean> submittingRelay;
    /**
     * A publish relay, so only pairs emitted after attach subscribes reach applyBirthYearGender.
     */
    public final PublishRelay<Pair<Integer, Gender>> birthYearGenderRelay;
    public final PublishRelay<ProfileUpload.Builder> updateRelay;
    public final Action0 onDiscard;
    public final Action0 onSkip;
    /**
     * Shared by every handler; each setter's result is pushed through updateRelay, so the setters
     * return the builder itself.
     */
    public final ProfileUpload.Builder profileBuilder;

    /**
     * Bounds of the height picker, min inclusive and max exclusive; these defaults hold until a
     * gender arrives.
     */
    public int minHeight = 150;
    public int maxHeight = 180;

    public SignUpProfileDetailsUnit(@NonNull Context context,
                                    @NonNull PublishRelay<Boolean> submittingRelay,
                                    @NonNull PublishRelay<Pair<Integer, Gender>> birthYearGenderRelay,
                                    @NonNull Action0 onDiscard,
                                    @NonNull Action0 onSkip) {
        this.context = context;
        this.submittingRelay = submittingRelay;
        this.birthYearGenderRelay = birthYearGenderRelay;
        this.onDiscard = onDiscard;
        this.onSkip = onSkip;

        updateRelay = PublishRelay.create();
        profileBuilder = new ProfileUpload.Builder();
    }

    /**
     * Runs on each updateRelay emission, so the button tracks whether any field has been filled.
     */
    private void updateConfirmButton(@NonNull ProfileUpload.Builder builder) {
        confirmButton.setEnabled(!builder.isEmpty());
    }

    /**
     * Asks before leaving: OK runs onDiscard and Cancel only closes the dialog. The context must
     * be a FragmentActivity for the cast to hold.
     */
    @OnClick(R.id.close)
    public void onCloseClick() {
        new MessageDialog()
                .setMessage(context.getString(R.string.warning_sign_up_not_complete))
                .setOnOkClickAction(context.getString(R.string.ok), onDiscard)
                .setOnCancelClickAction(context.getString(R.string.cancel), () -> { })
                .show(((FragmentActivity) context).getSupportFragmentManager(), "MessageDialog");
    }

    /**
     * Back goes through the same confirmation as the close button.
     */
    @Override public void onBackPressed() {
        onCloseClick();
    }

    private void applyBirthYearGender(Pair<Integer, Gender> birthYearGenderPair) {
        profileBuilder
                .setBirthYear(birthYearGenderPair.first)
                .setGender(birthYearGenderPair.second);

        // A female profile gets 150 to 179 cm and any other gets 160 to 199 cm, since
        // createHeightRange excludes the top bound.
        minHeight = (birthYearGenderPair.second == Gender.FEMALE) ? 150 : 160;
        maxHeight = (birthYearGenderPair.second == Gender.FEMALE) ? 180 : 200;
        ((TextView) bodyShapeButtons[3]).setText((birthYearGenderPair.second == Gender.FEMALE) ? R.string.body_shape_good_shape_female : R.string.body_shape_good_shape_male);
        ((TextView) bodyShapeButtons[4]).setText((birthYearGenderPair.second == Gender.FEMALE) ? R.string.body_shape_great_shape_female : R.string.body_shape_great_shape_male);
    }

    @OnClick(R.id.confirm)
    public void onConfirmClick() {
        // A failed check shows one dialog and returns before any network call.
        Views.hideSoftInput(getView());
        if (showAlertIfNeeded(profileBuilder, context, marriageButtons)) return;

        // The flag is raised before the request so the host can show progress; both result
        // handlers lower it again.
        submittingRelay.call(true);
        bind(SeldaZaApp.get().api().updateProfile(profileBuilder.build()),
                this::onProfileUploaded,
                this::onProfileUploadError);
    }

    /**
     * Success leaves the page through the same callback as skip.
     */
    private void onProfileUploaded(Response response) {
        submittingRelay.call(false);
        onSkip.call();
        Views.hideSoftInput(getView());
    }

    /**
     * Only lowers the submitting flag; the user stays on the page and can confirm again.
     */
    private void onProfileUploadError(Throwable throwable) {
        submittingRelay.call(false);
    }

    @OnClick(R.id.skip)
    public void onSkipClick() {
        onSkip.call();
    }

    @OnClick({
            R.id.thin,
            R.id.slim,
            R.id.normal,
            R.id.good_shape,
            R.id.great_shape,
            R.id.fat
    })
    public void onBodyShapeClick(@NonNull View view) {
        // Clearing every button first keeps at most one selected in the group.
        for (View bodyShapeButton : bodyShapeButtons) {
            bodyShapeButton.setSelected(false);
        }
        view.setSelected(true);
        updateRelay.call(profileBuilder.setBodyShape(BodyShape.of((String) view.getTag())));
    }

    @OnClick({
            R.id.nothing,
            R.id.christian,
            R.id.catholic,
            R.id.buddhism
    })
    public void onReligionClick(@NonNull View view) {
        // Same single-choice pattern as body shape; the tag string maps to a Religion value.
        for (View religionButton : religionButtons) {
            religionButton.setSelected(false);
        }
        view.setSelected(true);
        updateRelay.call(profileBuilder.setReligion(Religion.of((String) view.getTag())));
    }

    @OnClick({
            R.id.single,
            R.id.divorced
    })
    public void onMarriageClick(@NonNull View view) {
        // Same single-choice pattern; showAlertIfNeeded later reads this group's selection
        // directly.
        for (View marriageButton : marriageButtons) {
            marriageButton.setSelected(false);
        }
        view.setSelected(true);
        updateRelay.call(profileBuilder.setMarriage(Marriage.of((String) view.getTag())));
    }

    @OnClick({
            R.id.smoking,
            R.id.non_smoking
    })
    public void onSmokingClick(@NonNull View view) {
        // Same single-choice pattern, mapped through Smoking.of.
        for (View smokingButton : smokingButtons) {
            smokingButton.setSelected(false);
        }
        view.setSelected(true);
        updateRelay.call(profileBuilder.setSmoking(Smoking.of((String) view.getTag())));
    }

    @OnClick({
            R.id.never,
            R.id.moderately,
            R.id.heavy
    })
    public void onDrinkingClick(@NonNull View view) {
        // Same single-choice pattern, mapped through Drinking.of.
        for (View drinkingButton : drinkingButtons) {
            drinkingButton.setSelected(false);
        }
        view.setSelected(true);
        updateRelay.call(profileBuilder.setDrinking(Drinking.of((String) view.getTag())));
    }

    @OnClick(R.id.address)
    public void onAddressClick() {
        // The sheet offers a GPS lookup or a manual search.
        View sheetView = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_address, bottomSheetLayout, false);
        sheetView.findViewById(R.id.gps).setOnClickListener(this::onGpsClick);
        sheetView.findViewById(R.id.manual).setOnClickListener(this::onManualClick);
        bottomSheetLayout.showWithSheetView(sheetView);
    }

    private void onGpsClick(View view) {
        bottomSheetLayout.dismissSheet();
        // The sheet is dismissed before the permission prompt, and the result arrives as one
        // Boolean.
        bind(new RxPermissions(((Activity) context)).request(Manifest.permission.ACCESS_FINE_LOCATION), this::onLocationPermissionResult);
    }

    private void onLocationPermissionResult(Boolean granted) {
        // A denial falls back to the manual search with a warning, and so does a missing last
        // location.
        if (granted) {
            Locations.getLastLocation((Activity) context, this::searchAddressAt, this::onLocationNotFound);
        } else {
            Toasts.warning(context, R.string.cant_found_location);
            openAddressSearch();
        }
    }

    private void searchAddressAt(Location location) {
        // A found address goes to applyAddress; a failed lookup opens the manual search without a
        // toast.
        bind(SeldaZaApp.get().api().searchAddress(location.getLatitude(), location.getLongitude()),
                this::applyAddress,
                this::onAddressSearchError);
    }

    private void onLocationNotFound() {
        Toasts.warning(context, R.string.cant_found_location);
        openAddressSearch();
    }

    private void onAddressSearchError(Throwable throwable) {
        openAddressSearch();
    }

    private void onManualClick(View view) {
        bottomSheetLayout.dismissSheet();
        openAddressSearch();
    }

    public final void openAddressSearch() {
        // Starts the search screen, then takes only the first address it publishes.
        context.startActivity(SignUpSearchAddressActivity.intent(context));
        bind(SignUpSearchAddressActivity.getAddressObservable().first(), this::applyAddressText);
    }

    /**
     * Shows the chosen text in the filled style, primary colour and bold, and stores it as the
     * address.
     */
    private void applyAddressText(String address) {
        addressView.setText(address);
        addressView.setTextColor(getColor(R.color.primary));
        addressView.setTypeface(addressView.getTypeface(), Typeface.BOLD);
        updateRelay.call(profileBuilder.setAddress(address));
    }

    /**
     * Same styling and storage as applyAddressText, for the result of the coordinate lookup.
     */
    private void applyAddress(@NonNull Address.Single address) {
        addressView.setText(address.getValue());
        addressView.setTextColor(getColor(R.color.primary));
        addressView.setTypeface(addressView.getTypeface(), Typeface.BOLD);
        updateRelay.call(profileBuilder.setAddress(address.getValue()));
    }

    /**
     * Called from a height row's click; it closes the picker sheet, then stores and shows the
     * height.
     */
    private void applyHeight(@NonNull Integer height) {
        bottomSheetLayout.dismissSheet();

        updateRelay.call(profileBuilder.setHeight(height));

        heightView.setText(context.getString(R.string.height_2, height));
        heightView.setTextColor(getColor(R.color.primary));
        heightView.setTypeface(heightView.getTypeface(), Typeface.BOLD);
    }

    @OnTextChanged(R.id.job)
    public void onJobChanged(@NonNull Editable editable) {
        // Any text is stored, even empty or blank; blank text is rejected only at confirm.
        updateRelay.call(profileBuilder.setJob(editable.toString()));
    }

    @OnTextChanged(R.id.school)
    public void onSchoolChanged(@NonNull Editable editable) {

    }

    @OnClick(R.id.interests)
    public void onInterestClick(@NonNull View view) {
        Views.hideSoftInput(getView());

        // Pre-selects the ids already in the builder, mapped back through Interest.of, so
        // reopening the dialog shows earlier picks.
        new InterestsPickerDialog()
                .setSelections(Stream.of(profileBuilder.getInterests())
                        .map(Interest::of)
                        .collect(Collectors.toSet()))
                .setOkAction((selected) -> applyInterests(view, selected))
                .show(((FragmentActivity) context).getSupportFragmentManager(), "InterestsPickerDialog");
    }

    @OnClick(R.id.personalities)
    public void onPersonalitiesClick(@NonNull View view) {
        Views.hideSoftInput(getView());

        // Same flow as onInterestClick, for personalities.
        new PersonalitiesPickerDialog()
                .setSelections(Stream.of(profileBuilder.getPersonalities())
                        .map(Personality::of)
                        .collect(Collectors.toSet()))
                .setOkAction((selected) -> applyPersonalities(view, selected))
                .show(((FragmentActivity) context).getSupportFragmentManager(), "PersonalitiesPickerDialog");
    }

    @OnClick(R.id.appearances)
    public void onAppearancesClick(@NonNull View view) {
        Views.hideSoftInput(getView());

        // Same flow as onInterestClick, for appearances.
        new AppearancesPickerDialog()
                .setSelections(Stream.of(profileBuilder.getAppearances())
                        .map(Appearance::of)
                        .collect(Collectors.toSet()))
                .setOkAction((selected) -> applyAppearances(view, selected))
                .show(((FragmentActivity) context).getSupportFragmentManager(), "AppearancesPickerDialog");
    }

    /**
     * Shows the picks sorted by id, joined with Strings.SPACE_2 and bolded, or the grey select
     * prompt when the set is empty; the builder gets the ids in the same order. An empty set is
     * stored as well, and showAlertIfNeeded rejects it later.
     */
    private void applyInterests(View view, Set<Interest> interests) {
        TextView interestsView = (TextView) view;
        interestsView.setTextColor(getColor((interests.isEmpty()) ? R.color.grey_dimmed : R.color.primary));
        interestsView.setText((interests.isEmpty()) ? context.getString(R.string.select) : new Truss()
                .pushSpan(new StyleSpan(Typeface.BOLD))
                .append(TextUtils.join(Strings.SPACE_2, Stream.of(interests).sortBy(Interest::getId).map(Interest::getText).toList()))
                .popSpan()
                .build());

        updateRelay.call(profileBuilder.setInterests(Stream.of(interests).sortBy(Interest::getId).map(Interest::getId).toList()));
    }

    /**
     * Same display and storage rules as applyInterests, for personalities.
     */
    private void applyPersonalities(View view, Set<Personality> personalities) {
        TextView personalitiesView = (TextView) view;
        personalitiesView.setTextColor(getColor((personalities.isEmpty()) ? R.color.grey_dimmed : R.color.primary));
        personalitiesView.setText((personalities.isEmpty()) ? context.getString(R.string.select) : new Truss()
                .pushSpan(new StyleSpan(Typeface.BOLD))
                .append(TextUtils.join(Strings.SPACE_2, Stream.of(personalities).sortBy(Personality::getId).map(Personality::getText).toList()))
                .popSpan()
                .build());

        updateRelay.call(profileBuilder.setPersonalities(Stream.of(personalities).sortBy(Personality::getId).map(Personality::getId).toList()));
    }

    /**
     * Same display and storage rules as applyInterests, for appearances.
     */
    private void applyAppearances(View view, Set<Appearance> appearances) {
        TextView appearancesView = (TextView) view;
        appearancesView.setTextColor(getColor((appearances.isEmpty()) ? R.color.grey_dimmed : R.color.primary));
        appearancesView.setText((appearances.isEmpty()) ? context.getString(R.string.select) : new Truss()
                .pushSpan(new StyleSpan(Typeface.BOLD))
                .append(TextUtils.join(Strings.SPACE_2, Stream.of(appearances).sortBy(Appearance::getId).map(Appearance::getText).toList()))
                .popSpan()
                .build());

        updateRelay.call(profileBuilder.setAppearances(Stream.of(appearances).sortBy(Appearance::getId).map(Appearance::getId).toList()));
    }

    @OnClick(R.id.height)
    public void onHeightClick() {
        View heightListView = LayoutInflater.from(context).inflate(R.layout.recycler, bottomSheetLayout, false);

        // The inflated layout's root is the RecyclerView itself, as the cast requires.
        RecyclerView recyclerView = ((RecyclerView) heightListView);
        // For a female profile this gives 150 through 179, thirty entries.
        List<Integer> heights = createHeightRange(minHeight, maxHeight);
        recyclerView.setAdapter(new RecyclerAdapter<>(heights,
                viewType -> createHeightViewHolder(heightListView, viewType)));
        bottomSheetLayout.showWithSheetView(heightListView);
        // Posted so the scroll runs after the sheet has shown the list.
        bottomSheetLayout.post(() -> scrollToDefaultHeight(recyclerView, heights));
    }

    private RecyclerAdapter.ViewHolder createHeightViewHolder(View heightListView, Integer viewType) {
        // Each row gets its own HeightItemUnit, bound to the row view through Coordinators, and
        // the adapter hands it the row's height.
        View view = LayoutInflater.from(context).inflate(R.layout.sign_up_profile_basic_birth_year, ((RecyclerView) heightListView), false);
        HeightItemUnit unit = new HeightItemUnit(this::applyHeight);
        Coordinators.bind(view, itemView -> unit);
        return new RecyclerAdapter.ViewHolder<>(view, unit);
    }

    public static void scrollToDefaultHeight(RecyclerView recyclerView, List<Integer> heights) {
        // indexOf returns -1 when 175 lies outside the list; both ranges set in
        // applyBirthYearGender contain it, at index 25 for 150..179 and index 15 for 160..199.
        recyclerView.scrollToPosition(heights.indexOf(175));
    }

    /**
     * The top bound is exclusive: min 150 and max 180 give 150 through 179.
     */
    public final List<Integer> createHeightRange(int min, int max) {
        List<Integer> heights = new ArrayList<>();
        for (int i = min; i < max; i++) {
            heights.add(i);
        }
        return heights;
    }

    @Override public void attach(@NonNull View view) {
        super.attach(view);

        // The subscriptions start after super.attach, and from then on the confirm button follows
        // every builder update.
        bind(updateRelay, this::updateConfirmButton);
        // Only the first user id emitted is written into the builder.
        bind(SeldaZaApp.get().api().getUserId().first(), profileBuilder::setUserId);
        bind(birthYearGenderRelay, this::applyBirthYearGender);

        // Title collapse animation driven by the scroll view.
        NestedScrollChangeListeners scrollListeners = Toolbars.createCollapseAnimation(this, scrollView, titleView1, titleView2);
        NestedScrollView.OnScrollChangeListener scrollChangeListener = (scrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            hideSoftInputOnScroll(view, scrollView, scrollX, scrollY, oldScrollX, oldScrollY);
        };
        // The keyboard-hiding scroll listener is added while the soft input is visible and removed
        // when it hides.
        bind(SoftInputs.asObservable((Activity) context), (visible) -> toggleScrollListener(scrollListeners, scrollChangeListener, visible));
    }

    public static void hideSoftInputOnScroll(View view, NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Hides the keyboard only when one scroll step moves more than 3 dp vertically; horizontal
        // movement is ignored.
        if (Math.abs(scrollY - oldScrollY) > Views.dpToPx(3.f)) {
            Views.hideSoftInput(view);
        }
    }

    public static void toggleScrollListener(NestedScrollChangeListeners scrollListeners, NestedScrollView.OnScrollChangeListener scrollChangeListener, Boolean visible) {
        if (visible) {
            scrollListeners.addScrollListener(scrollChangeListener);
        } else {
            scrollListeners.removeListener(scrollChangeListener);
        }
    }

    public final int getColor(int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /**
     * Checks in a fixed order: height, job, appearances, interests, personalities, marriage,
     * address. It shows a dialog for the first failure only and returns true, or returns false
     * when all checks pass. A job counts only if present and not all whitespace.
     */
    public static boolean showAlertIfNeeded(@NonNull ProfileUpload.Builder builder, @NonNull Context context, @NonNull View[] marriageButtons) {
        if (!builder.getHeight().isPresent()) {
            new MessageDialog()
                    .setMessage(context.getString(R.string.error_empty_height))
                    .setOnOkClickAction(SignUpProfileDetailsUnit::onHeightErrorOk)
                    .show(((FragmentActivity) context).getSupportFragmentManager(), "MessageDialog");
            return true;
        }

        if (!(builder.getJob().isPresent() && !Strings.isWhitespace(builder.getJob().get()))) {
            new MessageDialog()
                    .setMessage(context.getString(R.string.error_empty_job))
                    .setOnOkClickAction(SignUpProfileDetailsUnit::onJobErrorOk)
                    .show(((FragmentActivity) context).getSupportFragmentManager(), "MessageDialog");
            return true;
        }

        if (builder.getAppearances().isEmpty()) {
            new MessageDialog()
                    .setMessage("'이런 얘기 많이 들어요'를 하나 이상은 입력해주세요.")
                    .setOnOkClickAction(SignUpProfileDetailsUnit::onAppearancesErrorOk)
                    .show(((FragmentActivity) context).getSupportFragmentManager(), "MessageDialog");
            return true;
        }

        if (builder.getInterests().isEmpty()) {
            new MessageDialog()
                    .setMessage("'저의 관심사는요'를 하나 이상은 입력해주세요.")
                    .setOnOkClickAction(SignUpProfileDetailsUnit::onInterestsErrorOk)
                    .show(((FragmentActivity) context).getSupportFragmentManager(), "MessageDialog");
            return true;
        } else if (builder.getPersonalities().isEmpty()) {
            new MessageDialog()
                    .setMessage("'저는 이런 사람이에요'를 하나 이상은 입력해주세요.")
                    .setOnOkClickAction(SignUpProfileDetailsUnit::onPersonalitiesErrorOk)
                    .show(((FragmentActivity) context).getSupportFragmentManager(), "MessageDialog");
            return true;
        }

        // Marriage is read from the button group's selection state.
        if (Arrays.stream(marriageButtons).noneMatch(View::isSelected)) {
            new MessageDialog()
                    .setMessage("결혼 여부를 선택해주세요.")
                    .setOnOkClickAction(SignUpProfileDetailsUnit::onMarriageErrorOk)
                    .show(((FragmentActivity) context).getSupportFragmentManager(), "MessageDialog");
            return true;
        }

        // The address test is left to the builder's isAddressEmpty.
        if (builder.isAddressEmpty()) {
            new MessageDialog()
                    .setMessage("지역을 선택해주세요.")
                    .setOnOkClickAction(SignUpProfileDetailsUnit::onAddressErrorOk)
                    .show(((FragmentActivity) context).getSupportFragmentManager(), "MessageDialog");
            return true;
        }

        return false;
    }

    public static void onHeightErrorOk() {

    }

    public static void onJobErrorOk() {

    }

    public static void onAppearancesErrorOk() {

    }

    public static void onInterestsErrorOk() {

    }

    public static void onPersonalitiesErrorOk() {

    }

    public static void onMarriageErrorOk() {

    }

    public static void onAddressErrorOk() {

    }

    /**
     * One row of the height list; clicking it reports the row's height to the callback given at
     * construction.
     */
    public static class HeightItemUnit extends Unit implements RecyclerAdapter.OnBindViewHolderListener<Integer> {
        @BindView(R.id.text) public TextView textView;

        public final Action1<Integer> onHeightSelected;

        public HeightItemUnit(@NonNull Action1<Integer> onHeightSelected) {
            this.onHeightSelected = onHeightSelected;
        }

        @Override public void onBindViewHolder(@NonNull Integer height, int position) {
            textView.setText(height + "cm");
            // Rebinding a recycled row replaces its click listener, so a click reports the height
            // the row currently shows.
            getView().setOnClickListener((view) -> notifyHeightSelected(height, view));
        }

        private void notifyHeightSelected(Integer height, View view) {
            onHeightSelected.call(height);
        }
    }
}
