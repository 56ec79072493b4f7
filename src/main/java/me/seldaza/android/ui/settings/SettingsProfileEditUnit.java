/*
 * Runs the profile editing screen. On attach it shows a loading dialog, fetches the signed-in
 * user's profile, copies it into a ProfileUpload.Builder and fills the form from it. Every edit
 * writes into that one shared builder and then publishes it on changeRelay, whose subscriber
 * enables the confirm button whenever the builder is not empty. Edits come from the button groups,
 * the job field, the height sheet, the address flow and the three picker dialogs. Confirm uploads
 * the built profile and exits with a success toast, while closing or pressing back with confirm
 * enabled first asks whether to save or leave. The context must be a FragmentActivity, since
 * dialogs, permissions and keyboard tracking cast it.
 */
package me.seldaza.android.ui.settings;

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
import java.util.List;
import java.util.Set;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.auth.SignUpProfileDetailsUnit;
import me.seldaza.android.ui.auth.SignUpSearchAddressActivity;
import me.seldaza.android.ui.dialog.AppearancesPickerDialog;
import me.seldaza.android.ui.dialog.InterestsPickerDialog;
import me.seldaza.android.ui.dialog.LoadingDialog;
import me.seldaza.android.ui.dialog.MessageDialog;
import me.seldaza.android.ui.dialog.PersonalitiesPickerDialog;
import me.seldaza.android.ui.settings.SettingsProfileEditActivity.Focus;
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
import me.seldaza.api.source.remote.Me;
import me.seldaza.api.source.remote.Personality;
import me.seldaza.api.source.remote.Profile;
import me.seldaza.api.source.remote.ProfileUpload;
import me.seldaza.api.source.remote.Religion;
import me.seldaza.api.source.remote.Selectable;
import me.seldaza.api.source.remote.Smoking;
import me.seldaza.unit.RecyclerAdapter;
import me.seldaza.unit.Unit;

import retrofit2.Response;

import rx.functions.Action0;
import rx.functions.Action1;

public class SettingsProfileEditUnit extends Unit implements Unit.OnBackPressed {

    @BindView(R.id.bottom_sheet) public BottomSheetLayout bottomSheetLayout;
    /**
     * Order matters: bindProfile relabels entries 3 and 4, the good and great shape buttons, by
     * gender, and every button's tag must be a String naming a BodyShape.
     */
    @BindViews({ R.id.thin, R.id.slim, R.id.normal, R.id.good_shape, R.id.great_shape, R.id.fat })
    public View[] bodyShapeButtons;
    @BindViews({ R.id.single, R.id.divorced }) public View[] marriageButtons;
    @BindViews({ R.id.never, R.id.moderately, R.id.heavy }) public View[] drinkingButtons;
    @BindViews({ R.id.smoking, R.id.non_smoking }) public View[] smokingButtons;
    @BindViews({ R.id.nothing, R.id.christian, R.id.catholic, R.id.buddhism })
    public View[] religionButtons;
    @BindView(R.id.height) public TextView heightView;
    @BindView(R.id.address) public TextView addressView;
    @BindView(R.id.job) public TextView jobView;
    @BindView(R.id.appearances) public TextView appearancesView;
    @BindView(R.id.personalities) public TextView personalitiesView;
    @BindView(R.id.interests) public TextView interestsView;
    @BindView(R.id.confirm) public View confirmButton;
    @BindView(R.id.title_1) public TextView titleView1;
    @BindView(R.id.title_2) public TextView titleView2;

    @BindView(R.id.scroll) public NestedScrollView scrollView;

    public final Context context;
    public final String title;
    public final Focus focus;
    public final Action0 exitAction;
    public final Action0 saveAction;
    /**
     * Emits the same profileBuilder instance after every edit; only updateConfirmButton listens,
     * and only from the moment the profile has loaded.
     */
    public final PublishRelay<ProfileUpload.Builder> changeRelay;
    /**
     * The one mutable draft of the upload, shared by all handlers and seeded from the loaded
     * profile in onProfileLoaded.
     */
    public final ProfileUpload.Builder profileBuilder;
    /**
     * Height list bounds in cm, lower inclusive and upper exclusive in rangeList; bindProfile
     * replaces them by gender.
     */
    public int minHeight = 150;
    public int maxHeight = 180;

    /**
     * Created on the first showLoading and reused for every later load and save.
     */
    public LoadingDialog loadingDialog;

    public SettingsProfileEditUnit(@NonNull Context context, @NonNull String title, @NonNull Focus focus,
                                   @NonNull Action0 exitAction) {
        this.context = context;
        this.title = title;
        this.focus = focus;
        this.exitAction = exitAction;
        // Builds the success path once: show the save toast, then run exitAction to leave the
        // screen.
        this.saveAction = () -> showSaveSucceed(context, exitAction);
        changeRelay = PublishRelay.create();
        profileBuilder = new ProfileUpload.Builder();
    }

    @Override
    public void attach(@NonNull View view) {
        super.attach(view);
        // The loading dialog stays up until either callback dismisses it.
        showLoading();
        // first(predicate) takes the first emission carrying a non-null profile and then
        // unsubscribes; if the stream ends without one, the error path runs and the form stays
        // unfilled.
        bind(SeldaZaApp.get().api().getMe()
                        .map(Me::getProfile)
                        .first(profile -> profile != null),
                this::onProfileLoaded,
                this::onProfileLoadError);
    }

    private void onProfileLoaded(Profile profile) {
        dismissLoading();
        profileBuilder.setProfile(profile);
        bindProfile(profile);
        // Subscribed only after bindProfile, because bindProfile restores saved choices by
        // replaying click handlers that publish on this relay. A PublishRelay drops items while it
        // has no subscriber, so those replays leave the confirm button as the layout set it, and
        // only later user edits enable it.
        bind(changeRelay, this::updateConfirmButton);

        // A focus other than NONE opens that section's picker dialog straight away, fed with the
        // values just copied into the builder.
        switch (focus){
            case NONE:
                break;
            case APPEARANCES:
                onAppearancesClick(appearancesView);
                break;
            case PERSONALITIES:
                onPersonalitiesClick(personalitiesView);
                break;
            case INTERESTS:
                onInterestClick(interestsView);
                break;
        }
    }

    /**
     * Only the dialog is dismissed; the form keeps its unfilled layout and nothing is retried.
     */
    private void onProfileLoadError(Throwable throwable) {
        dismissLoading();
    }

    private void updateConfirmButton(ProfileUpload.Builder profileBuilder) {
        // An empty builder means nothing to upload, so confirm stays disabled; onBackPressed also
        // reads this enabled state as the sign of unsaved edits.
        confirmButton.setEnabled(!profileBuilder.isEmpty());
    }

    public final void showLoading() {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog();
        loadingDialog.show(context);
    }

    public final void dismissLoading() {
        // Does nothing if no loading dialog has ever been shown.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @OnClick(R.id.close)
    public void onCloseClick() {
        // Close and system back share one path, including the save-or-leave prompt.
        onBackPressed();
    }

    @OnClick({ R.id.thin, R.id.slim, R.id.normal, R.id.good_shape, R.id.great_shape, R.id.fat })
    public void onBodyShapeClick(@NonNull View view) {
        // Radio-style group, and the four groups below follow the same pattern: clear every
        // button, select the tapped one, then store the value its String tag names. bindProfile
        // also calls these to restore a saved choice.
        for (View bodyShapeButton : bodyShapeButtons)
            bodyShapeButton.setSelected(false);
        view.setSelected(true);
        changeRelay.call(profileBuilder.setBodyShape(BodyShape.of((String) view.getTag())));
    }

    @OnClick({ R.id.single, R.id.divorced })
    public void onMarriageClick(@NonNull View view) {
        for (View marriageButton : marriageButtons)
            marriageButton.setSelected(false);
        view.setSelected(true);
        changeRelay.call(profileBuilder.setMarriage(Marriage.of((String) view.getTag())));
    }

    @OnClick({ R.id.nothing, R.id.christian, R.id.catholic, R.id.buddhism })
    public void onReligionClick(@NonNull View view) {
        for (View religionButton : religionButtons)
            religionButton.setSelected(false);
        view.setSelected(true);
        changeRelay.call(profileBuilder.setReligion(Religion.of((String) view.getTag())));
    }

    @OnClick({ R.id.smoking, R.id.non_smoking })
    public void onSmokingClick(@NonNull View view) {
        for (View smokingButton : smokingButtons)
            smokingButton.setSelected(false);
        view.setSelected(true);
        changeRelay.call(profileBuilder.setSmoking(Smoking.of((String) view.getTag())));
    }

    @OnClick({ R.id.never, R.id.moderately, R.id.heavy })
    public void onDrinkingClick(@NonNull View view) {
        for (View drinkingButton : drinkingButtons)
            drinkingButton.setSelected(false);
        view.setSelected(true);
        changeRelay.call(profileBuilder.setDrinking(Drinking.of((String) view.getTag())));
    }

    @OnTextChanged(R.id.job)
    public void onJobChanged(@NonNull Editable s) {
        // Runs on each text change, so the builder always holds the field's current text; the
        // setText in bindProfile also passes through here.
        changeRelay.call(profileBuilder.setJob(s.toString()));
    }

    @OnTextChanged(R.id.school)
    public void onSchoolChanged(@NonNull Editable s) {
    }

    @OnClick(R.id.height)
    public void onHeightClick() {
        // A fresh RecyclerView is inflated each time the sheet opens, so the list always reflects
        // the current minHeight and maxHeight.
        RecyclerView view = (RecyclerView) LayoutInflater.from(context)
                .inflate(R.layout.recycler, bottomSheetLayout, false);
        // With a female profile this is 150 to 179, 30 rows; otherwise 160 to 199, 40 rows.
        List<Integer> heights = rangeList(minHeight, maxHeight);
        view.setAdapter(new RecyclerAdapter<>(heights, viewType -> createHeightViewHolder(view, viewType)));
        bottomSheetLayout.showWithSheetView(view);
        // Posted so the scroll runs after the sheet has been shown with the list in it; 175 lies
        // in both ranges, at index 25 for 150..179 and 15 for 160..199.
        bottomSheetLayout.post(() -> scrollToDefaultHeight(view, heights));
    }

    public final List<Integer> rangeList(int from, int to) {
        List<Integer> result = new ArrayList<>();
        // The loop stops before to, so rangeList(150, 180) ends at 179, and from >= to gives an
        // empty list.
        for (int i = from; i < to; i++)
            result.add(i);
        return result;
    }

    private RecyclerAdapter.ViewHolder createHeightViewHolder(RecyclerView parent, Integer viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.sign_up_profile_basic_birth_year,
                        parent, false);
        // Each row gets its own unit whose pick callback is onHeightPicked.
        HeightItemUnit unit = new HeightItemUnit(this::onHeightPicked);

        // Coordinators ties the unit to the row view's window attach and detach.
        Coordinators.bind(view, v -> unit);

        return new RecyclerAdapter.ViewHolder<>(view, unit);
    }

    public static void scrollToDefaultHeight(RecyclerView view, List<Integer> heights) {
        // Opens the list at the position of 175 rather than at the lowest height.
        view.scrollToPosition(heights.indexOf(175));
    }

    private void onHeightPicked(Integer value) {
        // The sheet is closed first; the label then shows the value through the height_2 string in
        // primary bold, the same styling as a height loaded from the profile.
        bottomSheetLayout.dismissSheet();
        changeRelay.call(profileBuilder.setHeight(value));
        heightView.setText(context.getString(R.string.height_2, value));
        heightView.setTextColor(resolveColor(R.color.primary));
        heightView.setTypeface(heightView.getTypeface(), Typeface.BOLD);
    }

    @OnClick(R.id.address)
    public void onAddressClick() {
        // The sheet offers two routes: gps detects the address from the device location, manual
        // opens the address search screen.
        View sheetView = LayoutInflater.from(context)
                .inflate(R.layout.bottom_sheet_address, bottomSheetLayout, false);
        sheetView.findViewById(R.id.gps).setOnClickListener(this::requestLocation);
        sheetView.findViewById(R.id.manual).setOnClickListener(this::chooseManualAddress);
        bottomSheetLayout.showWithSheetView(sheetView);
    }

    @OnClick(R.id.appearances)
    public void onAppearancesClick(@NonNull View view) {
        // Seeded from the builder's current values mapped through Appearance.of, so the dialog
        // opens with the present draft ticked; OK hands back the whole new set together with the
        // tapped view.
        new AppearancesPickerDialog()
                .setSelections(Stream.of(profileBuilder.getAppearances())
                        .map(Appearance::of)
                        .collect(Collectors.toSet()))
                .setOkAction(selections -> onAppearancesPicked(view, selections))
                .show(((FragmentActivity) context).getSupportFragmentManager(), "AppearancesPickerDialog");
    }

    @OnClick(R.id.interests)
    public void onInterestClick(@NonNull View view) {
        new InterestsPickerDialog()
                .setSelections(Stream.of(profileBuilder.getInterests())
                        .map(Interest::of)
                        .collect(Collectors.toSet()))
                .setOkAction(selections -> onInterestsPicked(view, selections))
                .show(((FragmentActivity) context).getSupportFragmentManager(), "InterestsPickerDialog");
    }

    @OnClick(R.id.personalities)
    public void onPersonalitiesClick(@NonNull View view) {
        new PersonalitiesPickerDialog()
                .setSelections(Stream.of(profileBuilder.getPersonalities())
                        .map(Personality::of)
                        .collect(Collectors.toSet()))
                .setOkAction(selections -> onPersonalitiesPicked(view, selections))
                .show(((FragmentActivity) context).getSupportFragmentManager(), "PersonalitiesPickerDialog");
    }

    private void onAppearancesPicked(View view, Set<Appearance> appearances) {
        // An empty selection returns the label to the grey select prompt; otherwise the labels,
        // sorted by id and joined with Strings.SPACE_2, are shown in bold.
        TextView valueView = (TextView) view;
        valueView.setTextColor(resolveColor(appearances.isEmpty() ? R.color.grey_dimmed : R.color.primary));
        valueView.setText(appearances.isEmpty()
                ? context.getString(R.string.select)
                : new Truss()
                .pushSpan(new StyleSpan(Typeface.BOLD))
                .append(TextUtils.join(Strings.SPACE_2, Stream.of(appearances)
                        .sortBy(Selectable::getId)
                        .map(Selectable::getText)
                        .toList()))
                .popSpan()
                .build());
        // Ids are sorted before storing, so the draft does not depend on set order: a pick of ids
        // 3 and 1 is shown and stored as 1, 3. An empty set stores an empty list.
        changeRelay.call(profileBuilder.setAppearances(Stream.of(appearances)
                .sortBy(Selectable::getId)
                .map(Selectable::getId)
                .toList()));
    }

    /**
     * Same display and storage rules as onAppearancesPicked, applied to interests.
     */
    private void onInterestsPicked(View view, Set<Interest> interests) {
        TextView valueView = (TextView) view;
        valueView.setTextColor(resolveColor(interests.isEmpty() ? R.color.grey_dimmed : R.color.primary));
        valueView.setText(interests.isEmpty()
                ? context.getString(R.string.select)
                : new Truss()
                .pushSpan(new StyleSpan(Typeface.BOLD))
                .append(TextUtils.join(Strings.SPACE_2, Stream.of(interests)
                        .sortBy(Selectable::getId)
                        .map(Selectable::getText)
                        .toList()))
                .popSpan()
                .build());
        changeRelay.call(profileBuilder.setInterests(Stream.of(interests)
                .sortBy(Selectable::getId)
                .map(Selectable::getId)
                .toList()));
    }

    /**
     * Same display and storage rules as onAppearancesPicked, applied to personalities.
     */
    private void onPersonalitiesPicked(View view, Set<Personality> personalities) {
        TextView valueView = (TextView) view;
        valueView.setTextColor(resolveColor(personalities.isEmpty() ? R.color.grey_dimmed : R.color.primary));
        valueView.setText(personalities.isEmpty()
                ? context.getString(R.string.select)
                : new Truss()
                .pushSpan(new StyleSpan(Typeface.BOLD))
                .append(TextUtils.join(Strings.SPACE_2, Stream.of(personalities)
                        .sortBy(Selectable::getId)
                        .map(Selectable::getText)
                        .toList()))
                .popSpan()
                .build());
        changeRelay.call(profileBuilder.setPersonalities(Stream.of(personalities)
                .sortBy(Selectable::getId)
                .map(Selectable::getId)
                .toList()));
    }

    private void requestLocation(View view) {
        // The chooser sheet is dismissed before the permission prompt appears.
        bottomSheetLayout.dismissSheet();
        bind(new RxPermissions((Activity) context)
                        .request("android.permission.ACCESS_FINE_LOCATION"),
                this::onLocationPermission);
    }

    /**
     * Every failure route falls back to the manual address screen: permission denied, no last
     * location, or a failed address search. Only the first two show a warning toast.
     */
    private void onLocationPermission(Boolean granted) {
        if (granted) {
            Locations.getLastLocation((Activity) context,
                    this::searchAddressAt,
                    this::onLocationNotFound);
        } else {
            Toasts.warning(context, R.string.cant_found_location);
            pickAddress();
        }
    }

    private void searchAddressAt(Location location) {
        // The remote API turns the coordinates into an address; a result goes to onAddressFound
        // and an error to onAddressSearchError.
        bind(SeldaZaApp.get().api().searchAddress(
                        location.getLatitude(), location.getLongitude()),
                this::onAddressFound,
                this::onAddressSearchError);
    }

    private void onAddressFound(Address.Single address) {
        addressView.setText(address.getValue());
        addressView.setTextColor(resolveColor(R.color.primary));
        addressView.setTypeface(addressView.getTypeface(), Typeface.BOLD);
        changeRelay.call(profileBuilder.setAddress(address.getValue()));
    }

    private void onAddressSearchError(Throwable throwable) {
        pickAddress();
    }

    private void onLocationNotFound() {
        Toasts.warning(context, R.string.cant_found_location);
        pickAddress();
    }

    private void chooseManualAddress(View view) {
        bottomSheetLayout.dismissSheet();
        pickAddress();
    }

    public final void pickAddress() {
        // The search screen is started first and its result observed afterwards; first() takes one
        // address and ends the subscription, so each call waits for exactly one result.
        context.startActivity(SignUpSearchAddressActivity.intent(context));
        bind(SignUpSearchAddressActivity.getAddressObservable().first(),
                this::setAddress);
    }

    private void setAddress(String address) {
        addressView.setText(address);
        addressView.setTextColor(resolveColor(R.color.primary));
        addressView.setTypeface(addressView.getTypeface(), Typeface.BOLD);
        changeRelay.call(profileBuilder.setAddress(address));
    }

    @OnClick(R.id.confirm)
    public void onConfirmClick() {
        // The keyboard is hidden before any alert or loading dialog appears.
        Views.hideSoftInput(getView());
        // When this returns true the upload is skipped and the screen stays open.
        if (SignUpProfileDetailsUnit.showAlertIfNeeded(profileBuilder, context, marriageButtons))
            return;
        showLoading();
        // The builder is built at this moment, so edits made while the request runs are not part
        // of this upload.
        bind(SeldaZaApp.get().api().updateProfile(profileBuilder.build()),
                this::onProfileUpdated,
                this::onProfileUpdateError);
    }

    private void onProfileUpdated(Response response) {
        dismissLoading();
        // An HTTP error status has already been shown by the status callback; nothing was saved.
        if (!response.isSuccessful()) return;
        // Shows the success toast and runs exitAction; the keyboard is hidden afterwards.
        saveAction.call();
        Views.hideSoftInput(getView());
    }

    private void onProfileUpdateError(Throwable throwable) {
        // Only the loading dialog is closed; the draft and the enabled confirm button remain, so
        // the user can try again.
        dismissLoading();
    }

    public static void showSaveSucceed(Context context, Action0 action) {
        // The toast comes first, then the action, which here is exitAction.
        Toasts.message(context, R.string.save_succeed);
        action.call();
    }

    @Override
    public void onBackPressed() {
        // Enabled confirm is read as unsaved changes: the dialog lets the user save through
        // onConfirmClick or drop them through exitAction. Otherwise the screen exits at once.
        if (confirmButton.isEnabled()) {
            new MessageDialog()
                    .setMessage(context.getString(R.string.warning_save_or_exit))
                    .setOnOkClickAction(context.getString(R.string.save2), this::onConfirmClick)
                    .setOnCancelClickAction(context.getString(R.string.leave), exitAction)
                    .show(((FragmentActivity) context).getSupportFragmentManager(), "MessageDialog");
        } else {
            exitAction.call();
        }
    }

    public final void bindProfile(@NonNull Profile profile) {
        // With no focus, the form and confirm appear at once; with a focus, they appear after a
        // one second delay and the view scrolls to confirm.
        if(focus == Focus.NONE)
            Views.setVisible(scrollView, confirmButton);
        else
            getView().postDelayed(this::scrollToConfirm, 1000);

        // Female profiles get 150 to 180, any other gender 160 to 200, with both upper bounds
        // exclusive in rangeList.
        minHeight = profile.getGender() == Gender.FEMALE ? 150 : 160;
        maxHeight = profile.getGender() == Gender.FEMALE ? 180 : 200;
        ((TextView)bodyShapeButtons[3])
                .setText(profile.getGender() == Gender.FEMALE
                        ? R.string.body_shape_good_shape_female
                        : R.string.body_shape_good_shape_male);
        ((TextView)bodyShapeButtons[4])
                .setText(profile.getGender() == Gender.FEMALE
                        ? R.string.body_shape_great_shape_female
                        : R.string.body_shape_great_shape_male);

        jobView.setText(profile.getJob());

        // Height, address and the three multi-choice lists are restyled only when a value is
        // present; absent values keep the layout's placeholder look.
        if (profile.getHeight() != null) {
            heightView.setText(context.getString(R.string.height_2, profile.getHeight()));
            heightView.setTextColor(resolveColor(R.color.primary));
            heightView.setTypeface(heightView.getTypeface(), Typeface.BOLD);
        }

        // Each single-choice group finds the button whose tag equals the stored value's name and
        // replays its click, which selects it and writes the same value into the builder. With no
        // matching tag, nothing is selected.
        if (profile.getBodyShape() != null)
            for (View view : bodyShapeButtons)
                if (TextUtils.equals((String) view.getTag(), BodyShape.name(profile.getBodyShape()))) {
                    onBodyShapeClick(view);
                    break;
                }
        if (profile.getMarriage() != null)
            for (View view : marriageButtons)
                if (TextUtils.equals((String) view.getTag(), Marriage.name(profile.getMarriage()))) {
                    onMarriageClick(view);
                    break;
                }
        if (profile.getAddress() != null) {
            addressView.setText(profile.getAddress());
            addressView.setTextColor(resolveColor(R.color.primary));
            addressView.setTypeface(addressView.getTypeface(), Typeface.BOLD);
        }
        if (profile.getReligion() != null)
            for (View view : religionButtons)
                if (TextUtils.equals((String) view.getTag(), Religion.name(profile.getReligion()))) {
                    onReligionClick(view);
                    break;
                }
        if (profile.getSmoking() != null)
            for (View view : smokingButtons)
                if (TextUtils.equals((String) view.getTag(), Smoking.name(profile.getSmoking()))) {
                    onSmokingClick(view);
                    break;
                }
        if (profile.getDrinking() != null)
            for (View view : drinkingButtons)
                if (TextUtils.equals((String) view.getTag(), Drinking.name(profile.getDrinking()))) {
                    onDrinkingClick(view);
                    break;
                }

        // The isEmpty guard lets only non-empty lists reach setText, which renders them bold,
        // sorted by id and joined by Strings.SPACE_2, as onAppearancesPicked does.
        if (!profile.getAppearances().isEmpty()) {
            appearancesView.setTextColor(resolveColor(R.color.primary));
            appearancesView.setText(profile.getAppearances().isEmpty()
                    ? context.getString(R.string.select)
                    : new Truss()
                    .pushSpan(new StyleSpan(Typeface.BOLD))
                    .append(TextUtils.join(Strings.SPACE_2, Stream.of(profile.getAppearances())
                            .sortBy(Selectable::getId)
                            .map(Selectable::getText)
                            .toList()))
                    .popSpan()
                    .build());
        }
        if (!profile.getPersonalities().isEmpty()) {
            personalitiesView.setTextColor(resolveColor(R.color.primary));
            personalitiesView.setText(profile.getPersonalities().isEmpty()
                    ? context.getString(R.string.select)
                    : new Truss()
                    .pushSpan(new StyleSpan(Typeface.BOLD))
                    .append(TextUtils.join(Strings.SPACE_2, Stream.of(profile.getPersonalities())
                            .sortBy(Selectable::getId)
                            .map(Selectable::getText)
                            .toList()))
                    .popSpan()
                    .build());
        }
        if (!profile.getInterests().isEmpty()) {
            interestsView.setTextColor(resolveColor(R.color.primary));
            interestsView.setText(profile.getInterests().isEmpty()
                    ? context.getString(R.string.select)
                    : new Truss()
                    .pushSpan(new StyleSpan(Typeface.BOLD))
                    .append(TextUtils.join(Strings.SPACE_2, Stream.of(profile.getInterests())
                            .sortBy(Selectable::getId)
                            .map(Selectable::getText)
                            .toList()))
                    .popSpan()
                    .build());
        }
        // Both title views show the same text, and both are handed with scrollView to
        // Toolbars.createCollapseAnimation.
        titleView1.setText(title);
        titleView2.setText(title);


        NestedScrollChangeListeners listeners = Toolbars.createCollapseAnimation(this, scrollView,
                titleView1, titleView2);
        // Kept in one variable so every keyboard change adds or removes the same listener
        // instance.
        NestedScrollView.OnScrollChangeListener scrollListener = this::onScrollChanged;
        // While the soft keyboard is shown, scrolling hides it.
        bind(SoftInputs.asObservable((Activity) context),
                visible -> toggleScrollListener(listeners, scrollListener, visible));
    }

    public static void toggleScrollListener(NestedScrollChangeListeners listeners,
                                            NestedScrollView.OnScrollChangeListener listener,
                                            Boolean visible) {
        // Called on each keyboard visibility change; removal only matches if it receives the same
        // listener instance that was added.
        if (visible)
            listeners.addScrollListener(listener);
        else
            listeners.removeListener(listener);
    }

    private void scrollToConfirm() {
        // Makes the form visible, then asks the scroll view to bring confirm into view.
        Views.setVisible(scrollView, confirmButton);
        scrollView.requestChildFocus(confirmButton, confirmButton);
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
                                 int oldScrollY) {
        // Only vertical movement larger than 3dp, converted to pixels by Views.dpToPx, counts, so
        // small jitters while typing do not close the keyboard.
        if (Math.abs(scrollY - oldScrollY) > Views.dpToPx(3.0F))
            Views.hideSoftInput(getView());
    }

    public final int resolveColor(int color) {
        // Turns a color resource id into a color value through ContextCompat for this context.
        return ContextCompat.getColor(context, color);
    }

    @SuppressWarnings("unused")
    public static class HeightItemUnit extends Unit
            implements RecyclerAdapter.OnBindViewHolderListener<Integer> {

        @BindView(R.id.text) public TextView textView;
        public final Action1<Integer> selectAction;

        public HeightItemUnit(@NonNull Action1<Integer> selectAction) {
            this.selectAction = selectAction;
        }

        @Override
        public void onBindViewHolder(@NonNull Integer item, int position) {
            // Shown as the number followed by cm; for example, 172 becomes 172cm.
            textView.setText(item + "cm");
            // The listener is replaced on every bind, so a recycled row always reports the height
            // it currently shows.
            getView().setOnClickListener(view -> onItemClick(item, view));
        }

        private void onItemClick(Integer item, View view) {
            selectAction.call(item);
        }

    }

}
