/*
 * Lets the user edit their partner preferences, which are held in one mutable
 * PreferenceUpload.Builder. On attach it loads the current user, seeds the builder with the stored
 * preference and user id, and then replays button clicks so the screen shows those values. Each
 * click or slider release changes the builder and emits it on builderRelay, and the subscriber
 * enables the confirm button when the builder is not empty. Confirm uploads the builder, refetches
 * the user, candidates and matches in that order, then shows a toast and leaves. Back with confirm
 * enabled first asks whether to save.
 */
package me.seldaza.android.ui.settings;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.annimon.stream.Stream;
import com.jakewharton.rxrelay.PublishRelay;

import java.util.List;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.databinding.SettingsPreferenceBinding;
import me.seldaza.android.ui.dialog.LoadingDialog;
import me.seldaza.android.ui.dialog.MessageDialog;
import me.seldaza.android.ui.util.Toolbars;
import me.seldaza.android.ui.util.Truss;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.ui.widget.CrystalRangeSeekbar;
import me.seldaza.android.util.Strings;
import me.seldaza.android.util.Toasts;
import me.seldaza.api.source.remote.BodyShape;
import me.seldaza.api.source.remote.Candidates;
import me.seldaza.api.source.remote.Company;
import me.seldaza.api.source.remote.Distance;
import me.seldaza.api.source.remote.Drinking;
import me.seldaza.api.source.remote.Gender;
import me.seldaza.api.source.remote.Marriage;
import me.seldaza.api.source.remote.Me;
import me.seldaza.api.source.remote.Preference;
import me.seldaza.api.source.remote.PreferenceUpload;
import me.seldaza.api.source.remote.Religion;
import me.seldaza.api.source.remote.Smoking;
import me.seldaza.unit.Unit;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action0;

public class SettingsPreferenceUnit extends Unit implements Unit.OnBackPressed {

  public final Context context;
  public final Action0 leaveAction;
  /**
   * Shows the success toast and then runs leaveAction; it is used once the whole save chain
   * completes.
   */
  public final Action0 saveAction;
  /**
   * Every edit emits the same uploadBuilder instance; a PublishRelay gives no replay, so only
   * emissions made after the subscription in onMeLoaded are seen.
   */
  public final PublishRelay<PreferenceUpload.Builder> builderRelay;
  /**
   * The single builder shared by every click handler; handlers change it in place instead of
   * making copies.
   */
  public final PreferenceUpload.Builder uploadBuilder;

  @BindView(R.id.age_range) public CrystalRangeSeekbar ageRangeSlider;
  @BindView(R.id.age) public TextView ageView;
  @BindViews({R.id.thin, R.id.slim, R.id.normal, R.id.good_shape, R.id.great_shape, R.id.fat, R.id.dont_care_body}) public View[] bodyShapeButtons;
  @BindViews({R.id.single, R.id.divorced, R.id.dont_care_marriage}) public View[] marriageButtons;
  @BindViews({R.id.an_hour, R.id.two_hours, R.id.dont_care_distance}) public View[] distanceButtons;
  @BindViews({R.id.nothing, R.id.christian, R.id.catholic, R.id.buddhism, R.id.dont_care_religion}) public View[] religionButtons;
  @BindViews({R.id.smoking, R.id.non_smoking, R.id.dont_care_smoking}) public View[] smokingButtons;
  @BindViews({R.id.never, R.id.moderately, R.id.heavy, R.id.dont_care_drinking}) public View[] drinkingButtons;
  @BindView(R.id.avoid_companies) public TextView avoidCompaniesView;
  @BindView(R.id.confirm) public View confirmButton;

  /**
   * Created on the first showLoading call and reused by later calls.
   */
  public LoadingDialog loadingDialog;

  public SettingsPreferenceUnit(@NonNull Context context, @NonNull Action0 leaveAction) {
    this.context = context;
    this.leaveAction = leaveAction;
    this.saveAction = () -> onSaveSucceeded(context, leaveAction);
    this.builderRelay = PublishRelay.create();
    this.uploadBuilder = new PreferenceUpload.Builder();
  }

  public final void showLoading() {
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog();
    }
    loadingDialog.show(context);
  }

  /**
   * Does nothing if showLoading was never called, so the error paths can call it unconditionally.
   */
  public final void dismissLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

// INIT

  @Override
  public void attach(@NonNull View view) {
    super.attach(view);

    final SettingsPreferenceBinding binding = SettingsPreferenceBinding.bind(view);

    // The loading dialog stays up until getMe reaches onMeLoaded or onMeError, and both of these
    // dismiss it.
    showLoading();
    bind(
            SeldaZaApp.get().api().getMe(),
            me -> onMeLoaded(binding, me),
            this::onMeError
    );
  }

  private void onMeLoaded(SettingsPreferenceBinding binding, Me me) {
    dismissLoading();

    // The stored preference goes into the builder before applyPreference replays clicks, because
    // those handlers rebuild their lists from the builder and the buttons.
    if (me.getPreference() != null) {
      uploadBuilder.setPreference(me.getPreference());
    }
    uploadBuilder.setUserId(me.getUser().getId());
    applyPreference(me);

    // Subscribes only after applyPreference has run, so the emissions from the replayed clicks are
    // not observed; the confirm state changes on the user's later edits.
    bind(builderRelay, builder -> updateConfirmEnabled(binding, builder));
  }

  /**
   * The content and confirm button are made visible only in applyPreference, so after a failed
   * load they keep their layout visibility.
   */
  private void onMeError(Throwable throwable) {
    dismissLoading();
  }

  /**
   * Sets up the age slider and its text first, then returns early when there is no stored
   * preference. Otherwise it selects the buttons whose String tag equals the stored enum's name by
   * calling the same click handlers a tap would use.
   */
  public final void applyPreference(@NonNull Me me) {

    int minAge = SeldaZaApp.get().minPreferAge();
    int maxAge = SeldaZaApp.get().maxPreferAge();

    SettingsPreferenceBinding binding = SettingsPreferenceBinding.bind(getView());
    Toolbars.createCollapseAnimation(this, binding.scroll, binding.title1, binding.title2);
    // The good_shape and great_shape labels below are chosen by the user's gender: a FEMALE user
    // sees the male-worded strings, and anyone else sees the female-worded ones.
    Views.setVisible(binding.content, binding.confirm);

    ((TextView) bodyShapeButtons[3]).setText(me.getProfile().getGender() == Gender.FEMALE ? R.string.body_shape_good_shape_male : R.string.body_shape_good_shape_female);
    ((TextView) bodyShapeButtons[4]).setText(me.getProfile().getGender() == Gender.FEMALE ? R.string.body_shape_great_shape_male : R.string.body_shape_great_shape_female);

    // Age
    ageRangeSlider.setMinValue(minAge);
    ageRangeSlider.setMaxValue(maxAge);
    // The builder gets the age range only when a drag ends, while the text follows every movement
    // through the change listener.
    ageRangeSlider.setOnRangeSeekbarFinalValueListener(this::publishAgeRange);
    ageRangeSlider.setOnRangeSeekbarChangeListener(this::updateAgeText);
    // Shows the full allowed range until a stored range, if any, moves the thumbs.
    ageView.setText(context.getString(R.string.prefer_age_min_max, minAge, maxAge));

    Preference preference = me.getPreference();
    if (preference == null) {
      return;
    }

    // Start values are applied only when both bounds are stored, with minPreferAgeGap as the
    // minimum distance between the thumbs.
    if (preference.getMinAge() != null && preference.getMaxAge() != null) {
      ageRangeSlider
              .setMinStartValue(preference.getMinAge().intValue())
              .setMaxStartValue(preference.getMaxAge().intValue())
              .setGap(SeldaZaApp.get().minPreferAgeGap())
              .apply();
    }

    // These are multi-select groups: each stored value replays one click on its matching button,
    // and since clicks toggle, each match is selected once.
    if (preference.getBodyShapes() != null) {
      for (BodyShape bodyShape : preference.getBodyShapes()) {
        for (View button : bodyShapeButtons) {
          if (TextUtils.equals((String) button.getTag(), BodyShape.name(bodyShape))) {
            onBodyShapeClick(button);
          }
        }
      }
    }

    // Single-select groups stop at the first button whose tag matches.
    if (preference.getMarriage() != null) {
      for (View button : marriageButtons) {
        if (TextUtils.equals((String) button.getTag(), Marriage.name(preference.getMarriage()))) {
          onMarriageClick(button);
          break;
        }
      }
    }

    if (preference.getDistance() != null) {
      for (View button : distanceButtons) {
        if (TextUtils.equals((String) button.getTag(), Distance.name(preference.getDistance()))) {
          onDistanceClick(button);
          break;
        }
      }
    }

    if (preference.getReligions() != null) {
      for (Religion religion : preference.getReligions()) {
        for (View button : religionButtons) {
          if (TextUtils.equals((String) button.getTag(), Religion.name(religion))) {
            onReligionClick(button);
          }
        }
      }
    }

    if (preference.getSmoking() != null) {
      for (View button : smokingButtons) {
        if (TextUtils.equals((String) button.getTag(), Smoking.name(preference.getSmoking()))) {
          onSmokingClick(button);
          break;
        }
      }
    }

    if (preference.getDrinkings() != null) {
      for (Drinking drinking : preference.getDrinkings()) {
        for (View button : drinkingButtons) {
          if (TextUtils.equals((String) button.getTag(), Drinking.name(drinking))) {
            onDrinkingClick(button);
          }
        }
      }
    }

    // When there are companies to avoid, the label turns the primary colour and shows their names
    // in bold, separated by Strings.SPACE_2. With none, the layout's text is kept.
    if (!preference.getAvoidCompanies().isEmpty()) {
      avoidCompaniesView.setTextColor(context.getResources().getColor(preference.getAvoidCompanies().isEmpty() ? R.color.grey_dimmed : R.color.primary));
      avoidCompaniesView.setText(preference.getAvoidCompanies().isEmpty()
              ? context.getString(R.string.select)
              : new Truss().pushSpan(new StyleSpan(Typeface.BOLD)).append(TextUtils.join(Strings.SPACE_2, Stream.of(preference.getAvoidCompanies()).map(Company::getName).toList())).popSpan().build());
    }
  }

  @Override public void onBackPressed() {
    // An enabled confirm button is taken to mean unsaved edits; the dialog offers saving through
    // onConfirmClick or leaving without saving.
    if (confirmButton.isEnabled()) {
      new MessageDialog()
              .setMessage(context.getString(R.string.warning_save_or_exit))
              .setOnOkClickAction(context.getString(R.string.save2), this::onConfirmClick)
              .setOnCancelClickAction(context.getString(R.string.leave), leaveAction)
              .show(((FragmentActivity) context).getSupportFragmentManager(), "MessageDialog");
    } else {
      leaveAction.call();
    }
  }

  // ACTIONS

  @OnClick(R.id.close) public void onCloseClick() {
    // The close button behaves exactly like the back key.
    onBackPressed();
  }

  /**
   * Tapping "don't care" toggles it, clears every other shape, and leaves the builder holding
   * either just that tag or nothing. Tapping a shape toggles it, deselects "don't care", and
   * rebuilds the list from every selected button. For example, with thin and fat selected, tapping
   * fat leaves the builder with [thin].
   */
  @OnClick({R.id.dont_care_body, R.id.thin, R.id.slim, R.id.normal, R.id.good_shape, R.id.great_shape, R.id.fat}) public void onBodyShapeClick(@NonNull View view) {
    if (view.getId() == R.id.dont_care_body) {
      for (View button : bodyShapeButtons) {
        if (button.getId() == R.id.dont_care_body) {
          view.setSelected(!view.isSelected());
        } else {
          button.setSelected(false);
        }
      }
      uploadBuilder.getBodyShapes().clear();
      if (view.isSelected()) {
        uploadBuilder.getBodyShapes().add(BodyShape.of((String) view.getTag()));
      }
    } else {
      uploadBuilder.getBodyShapes().clear();
      view.setSelected(!view.isSelected());
      // This relies on "don't care" being the last entry in the BindViews order; religionButtons
      // and drinkingButtons follow the same rule.
      bodyShapeButtons[bodyShapeButtons.length - 1].setSelected(false);
      for (View button : bodyShapeButtons) {
        if (button.isSelected()) {
          uploadBuilder.getBodyShapes().add(BodyShape.of((String) button.getTag()));
        }
      }
    }
    builderRelay.call(uploadBuilder);
  }

  /**
   * Single choice: every button is cleared and the tapped one is selected, so tapping the current
   * choice again keeps it selected.
   */
  @OnClick({R.id.dont_care_marriage, R.id.single, R.id.divorced}) public void onMarriageClick(@NonNull View view) {
    for (View button : marriageButtons) {
      button.setSelected(false);
    }
    view.setSelected(true);
    builderRelay.call(uploadBuilder.setMarriage(Marriage.of((String) view.getTag())));
  }

  @OnClick({R.id.dont_care_distance, R.id.an_hour, R.id.two_hours}) public void onDistanceClick(@NonNull View view) {
    for (View button : distanceButtons) {
      button.setSelected(false);
    }
    view.setSelected(true);
    builderRelay.call(uploadBuilder.setDistance(Distance.of((String) view.getTag())));
  }

  /**
   * Same toggle rules as onBodyShapeClick: "don't care" excludes every specific religion, and any
   * specific pick deselects it.
   */
  @OnClick({R.id.dont_care_religion, R.id.nothing, R.id.christian, R.id.catholic, R.id.buddhism}) public void onReligionClick(@NonNull View view) {
    if (view.getId() == R.id.dont_care_religion) {
      for (View button : religionButtons) {
        if (button.getId() == R.id.dont_care_religion) {
          view.setSelected(!view.isSelected());
        } else {
          button.setSelected(false);
        }
      }
      uploadBuilder.getReligions().clear();
      if (view.isSelected()) {
        uploadBuilder.getReligions().add(Religion.of((String) view.getTag()));
      }
    } else {
      uploadBuilder.getReligions().clear();
      view.setSelected(!view.isSelected());
      religionButtons[religionButtons.length - 1].setSelected(false);
      for (View button : religionButtons) {
        if (button.isSelected()) {
          uploadBuilder.getReligions().add(Religion.of((String) button.getTag()));
        }
      }
    }
    builderRelay.call(uploadBuilder);
  }

  @OnClick({R.id.dont_care_smoking, R.id.smoking, R.id.non_smoking}) public void onSmokingClick(@NonNull View view) {
    for (View button : smokingButtons) {
      button.setSelected(false);
    }
    view.setSelected(true);
    builderRelay.call(uploadBuilder.setSmoking(Smoking.of((String) view.getTag())));
  }

  /**
   * Same toggle rules as onBodyShapeClick, applied to the drinking options.
   */
  @OnClick({R.id.dont_care_drinking, R.id.never, R.id.moderately, R.id.heavy}) public void onDrinkingClick(@NonNull View view) {
    if (view.getId() == R.id.dont_care_drinking) {
      for (View button : drinkingButtons) {
        if (button.getId() == R.id.dont_care_drinking) {
          view.setSelected(!view.isSelected());
        } else {
          button.setSelected(false);
        }
      }
      uploadBuilder.getDrinkings().clear();
      if (view.isSelected()) {
        uploadBuilder.getDrinkings().add(Drinking.of((String) view.getTag()));
      }
    } else {
      uploadBuilder.getDrinkings().clear();
      view.setSelected(!view.isSelected());
      drinkingButtons[drinkingButtons.length - 1].setSelected(false);
      for (View button : drinkingButtons) {
        if (button.isSelected()) {
          uploadBuilder.getDrinkings().add(Drinking.of((String) button.getTag()));
        }
      }
    }
    builderRelay.call(uploadBuilder);
  }

  @OnClick(R.id.avoid_companies) public void onAvoidCompaniesClick(View view) {
    // Opens the company picker with the current list and takes only the first list it emits, so
    // each tap handles one selection.
    context.startActivity(SettingsCompanyActivity.intent(context, context.getString(R.string.avoid_companies), uploadBuilder.getAvoidCompanies()));
    bind(
            SettingsCompanyActivity.getCompanyObservable().first(),
            companies -> onAvoidCompaniesSelected(view, companies)
    );
  }

  @OnClick(R.id.confirm) public void onConfirmClick() {
    showLoading();
    // The calls run strictly in order: upload, then getMe, then candidates, then matches, each
    // starting only after the previous one emits. An error at any step reaches onSaveError, which
    // only dismisses the loading dialog, so the user stays on the screen.
    bind(
            SeldaZaApp.get().api().updatePreference(uploadBuilder.build())
                    .flatMap(SettingsPreferenceUnit::fetchMe)
                    .flatMap(SettingsPreferenceUnit::fetchCandidates)
                    .flatMap(SettingsPreferenceUnit::fetchMatches),
            this::onSaveComplete,
            this::onSaveError
    );
  }

  /**
   * The matches value is ignored; only the fact that the chain finished matters.
   */
  private void onSaveComplete(List<?> matches) {
    dismissLoading();
    // The toast and leaveAction run before the soft keyboard is hidden.
    saveAction.call();
    Views.hideSoftInput(getView());
  }

  private void onSaveError(Throwable throwable) {
    dismissLoading();
  }

  // UTILITIES

  public static void updateConfirmEnabled(SettingsPreferenceBinding binding, PreferenceUpload.Builder builder) {
    // Enabled exactly when builder.isEmpty() is false, and re-evaluated on every relay emission.
    binding.confirm.setEnabled(!builder.isEmpty());
  }

  private void publishAgeRange(Number minValue, Number maxValue) {
    // Each finished drag causes two emissions, one after each bound is written.
    builderRelay.call(uploadBuilder.setMinAge(minValue.intValue()));
    builderRelay.call(uploadBuilder.setMaxAge(maxValue.intValue()));
  }

  private void updateAgeText(Number minValue, Number maxValue) {
    ageView.setText(context.getString(R.string.prefer_age_min_max, minValue.intValue(), maxValue.intValue()));
  }

  public static void onSaveSucceeded(Context context, Action0 afterSave) {
    // The toast is shown before afterSave runs, so it appears even if afterSave leaves the screen.
    Toasts.message(context, R.string.save_succeed);
    afterSave.call();
  }

  private void onAvoidCompaniesSelected(View view, List<Company> companies) {
    // The new list replaces the builder's companies, then the label is redrawn: grey "select" text
    // when the list is empty, otherwise the names in bold separated by Strings.SPACE.
    builderRelay.call(uploadBuilder.setAvoidCompanies(companies));
    TextView textView = (TextView) view;
    textView.setTextColor(context.getResources().getColor(companies.isEmpty() ? R.color.grey_dimmed : R.color.primary));
    textView.setText(companies.isEmpty()
            ? context.getString(R.string.select)
            : new Truss().pushSpan(new StyleSpan(Typeface.BOLD)).append(TextUtils.join(Strings.SPACE, Stream.of(companies).map(Company::getName).toList())).popSpan().build());
  }

  // APIS

  public static Observable<Me> fetchMe(Response<?> uploadResponse) {
    // An upload answered with an HTTP error status (already shown by the status callback) saved nothing.
    if (!uploadResponse.isSuccessful()) {
      return Observable.error(new IllegalStateException("preference not saved: HTTP " + uploadResponse.code()));
    }
    // Refreshes the user only after the upload returned a success status.
    return SeldaZaApp.get().api().getMe();
  }

  public static Observable<Candidates> fetchCandidates(Me me) {
    // The refreshed user is not used; this step only orders the candidates request after getMe.
    return SeldaZaApp.get().api().getCandidates();
  }

  public static Observable<? extends List<?>> fetchMatches(Candidates candidates) {
    // The candidates value is not used; matches are requested only after candidates arrive.
    return SeldaZaApp.get().api().getMatches();
  }
}
