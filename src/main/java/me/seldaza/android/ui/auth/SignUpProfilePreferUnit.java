/*
 * Collects a new user's partner preferences during sign-up and uploads them. Click handlers and
 * the age slider all write into one shared PreferenceUpload.Builder and then push it through
 * builderRelay. The relay's subscriber enables the confirm button only while the builder is not
 * empty. attach wires up that subscriber, fills in the user id, and sets up the slider and
 * body-shape labels each time a gender arrives. Confirm uploads the built preference; success
 * moves on through the skip action, and both success and failure clear the progress flag.
 */
package me.seldaza.android.ui.auth;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.annimon.stream.Stream;
import com.jakewharton.rxrelay.PublishRelay;

import java.util.List;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.settings.SettingsCompanyActivity;
import me.seldaza.android.ui.util.Toolbars;
import me.seldaza.android.ui.util.Truss;
import me.seldaza.android.ui.widget.CrystalRangeSeekbar;
import me.seldaza.api.source.remote.BodyShape;
import me.seldaza.api.source.remote.Company;
import me.seldaza.api.source.remote.Distance;
import me.seldaza.api.source.remote.Drinking;
import me.seldaza.api.source.remote.Gender;
import me.seldaza.api.source.remote.Marriage;
import me.seldaza.api.source.remote.PreferenceUpload;
import me.seldaza.api.source.remote.Religion;
import me.seldaza.api.source.remote.Smoking;
import me.seldaza.unit.Unit;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action0;

public class SignUpProfilePreferUnit
  extends Unit
  implements Unit.OnBackPressed
{
  public final Context context;
  /**
   * Receives true when an upload starts and false once it ends, whether it succeeded or failed.
   */
  public final PublishRelay<Boolean> progressRelay;
  public final Observable<Gender> genderObservable;
  public final Action0 closeAction;
  public final Action0 skipAction;
  /**
   * Each change to preferenceBuilder is emitted here. As a PublishRelay, it does not replay
   * emissions that happen before attach subscribes to it.
   */
  public final PublishRelay<PreferenceUpload.Builder> builderRelay;
  /**
   * One mutable builder shared by every handler. The same instance is emitted on each change, and
   * the same instance is built on confirm.
   */
  public final PreferenceUpload.Builder preferenceBuilder;
  
  @BindView(R.id.age)
  public TextView ageView;
  
  @BindView(R.id.title_1)
  public View titleView1;
  
  @BindView(R.id.title_2)
  public View titleView2;
  
  @BindView(R.id.scroll)
  public NestedScrollView scrollView;
  
  @BindView(R.id.age_range)
  public CrystalRangeSeekbar ageRangeSlider;
  
  /**
   * Order matters here: index 3 and 4 are relabeled by gender, and the last entry must be the
   * don't-care button, because onBodyShapeClick deselects the last index.
   */
  @BindViews({ R.id.thin, R.id.slim, R.id.normal, R.id.good_shape, R.id.great_shape, R.id.fat, R.id.dont_care_body })
  public View[] bodyShapeButtons;
  
  @BindViews({ R.id.smoking, R.id.non_smoking, R.id.dont_care_smoking })
  public View[] smokingButtons;
  
  /**
   * The don't-care button must stay last, since onDrinkingClick deselects the last index when any
   * other choice is toggled.
   */
  @BindViews({ R.id.never, R.id.moderately, R.id.heavy, R.id.dont_care_drinking })
  public View[] drinkingButtons;
  
  @BindViews({ R.id.single, R.id.divorced, R.id.dont_care_marriage })
  public View[] marriageButtons;
  
  /**
   * As with drinking, the don't-care button must be the last entry.
   */
  @BindViews({ R.id.nothing, R.id.christian, R.id.catholic, R.id.buddhism, R.id.dont_care_religion })
  public View[] religionButtons;
  
  @BindViews({ R.id.an_hour, R.id.two_hours, R.id.dont_care_distance })
  public View[] distanceButtons;
  
  @BindView(R.id.confirm)
  public View confirmButton;
  
  public SignUpProfilePreferUnit(@NonNull Context context, @NonNull PublishRelay<Boolean> progressRelay, @NonNull Observable<Gender> genderObservable, @NonNull Action0 closeAction, @NonNull Action0 skipAction)
  {
    this.context = context;
    this.progressRelay = progressRelay;
    this.genderObservable = genderObservable;
    this.closeAction = closeAction;
    this.skipAction = skipAction;
    this.builderRelay = PublishRelay.create();
    this.preferenceBuilder = new PreferenceUpload.Builder();
  }
  
  /**
   * Confirm is enabled or disabled based only on the builder's own isEmpty result.
   */
  private void updateConfirmState(PreferenceUpload.Builder builder)
  {
    this.confirmButton.setEnabled(!builder.isEmpty());
  }
  
  /**
   * Runs on every gender emission. It resets the slider bounds and both thumbs to the full
   * min..max range, so any earlier slider choice is discarded and the full range is written into
   * the builder. When gender is FEMALE, buttons 3 and 4 get the male label strings; otherwise they
   * get the female ones.
   */
  private void updateAgeAndBodyShapeLabels(int minAge, int maxAge, Gender gender)
  {
    this.ageRangeSlider.setMinValue(minAge).setMaxValue(maxAge).setMinStartValue(minAge).setMaxStartValue(maxAge).setGap(SeldaZaApp.get().minPreferAgeGap()).apply();
    this.ageView.setText(this.context.getString(R.string.prefer_age_min_max, minAge, maxAge));
    this.builderRelay.call(this.preferenceBuilder.setMinAge(minAge).setMaxAge(maxAge));
    ((TextView)this.bodyShapeButtons[3]).setText(gender == Gender.FEMALE ? R.string.body_shape_good_shape_male : R.string.body_shape_good_shape_female);
    ((TextView)this.bodyShapeButtons[4]).setText(gender == Gender.FEMALE ? R.string.body_shape_great_shape_male : R.string.body_shape_great_shape_female);
  }
  
  /**
   * Called once a drag finishes. Each bound goes out as its own relay emission, so the confirm
   * state is checked twice.
   */
  private void applyAgeRange(Number minValue, Number maxValue)
  {
    this.builderRelay.call(this.preferenceBuilder.setMinAge(minValue.intValue()));
    this.builderRelay.call(this.preferenceBuilder.setMaxAge(maxValue.intValue()));
  }
  
  /**
   * Called while a drag is in progress. It only updates the label; the builder is left unchanged
   * until the final value arrives.
   */
  private void showAgeRange(Number minValue, Number maxValue)
  {
    this.ageView.setText(this.context.getString(R.string.prefer_age_min_max, minValue.intValue(), maxValue.intValue()));
  }
  
  /**
   * For example, two picked companies named A and B show "A, B" in bold, in the primary color. An
   * empty list shows the select prompt in grey and stores the empty list in the builder.
   */
  private void applyAvoidCompanies(View view, List<Company> companies)
  {
    this.builderRelay.call(this.preferenceBuilder.setAvoidCompanies(companies));
    TextView textView = (TextView)view;
    textView.setTextColor(this.context.getResources().getColor(companies.isEmpty() ? R.color.grey_dimmed : R.color.primary));
    textView.setText(companies.isEmpty() ? this.context.getString(R.string.select) : new Truss().pushSpan(new StyleSpan(Typeface.BOLD)).append(TextUtils.join(", ", Stream.of(companies).map(Company::getName).toList())).popSpan().build());
  }
  
  /**
   * Opens the company picker with the current selection, then takes only the first list the
   * picker's observable emits. Any later emissions do not reach this view.
   */
  @OnClick({ R.id.avoid_companies })
  public void onAvoidCompaniesClick(View view)
  {
    this.context.startActivity(SettingsCompanyActivity.intent(this.context, this.context.getString(R.string.avoid_companies), this.preferenceBuilder.getAvoidCompanies()));
    
    bind(SettingsCompanyActivity.getCompanyObservable().first(), companies -> applyAvoidCompanies(view, companies));
  }
  
  /**
   * After a successful save, the flow leaves this screen the same way as the skip button.
   */
  private void onPreferenceSaved(Response response)
  {
    this.progressRelay.call(false);
    this.skipAction.call();
  }
  
  /**
   * On failure the user stays on this screen with the same selections and can confirm again.
   */
  private void onPreferenceSaveFailed(Throwable throwable)
  {
    this.progressRelay.call(false);
  }
  
  @Override
  public void attach(@NonNull View view)
  {
    super.attach(view);
    Toolbars.createCollapseAnimation(this, this.scrollView, this.titleView1, this.titleView2);
    
    // Both bounds are read once per attach and captured by the gender lambda below.
    int maxPreferAge = SeldaZaApp.get().maxPreferAge();
    int minPreferAge = SeldaZaApp.get().minPreferAge();
    
    // Subscribed before the gender binding, so the full-range emission from
    // updateAgeAndBodyShapeLabels also updates the confirm state.
    bind(this.builderRelay, this::updateConfirmState);
    
    // Only the first user id is used; it is written straight into the shared builder.
    bind(SeldaZaApp.get().api().getUserId().first(), this.preferenceBuilder::setUserId);
    
    bind(this.genderObservable, gender -> updateAgeAndBodyShapeLabels(minPreferAge, maxPreferAge, gender));
    
    this.ageRangeSlider.setOnRangeSeekbarFinalValueListener((minValue, maxValue) -> applyAgeRange(minValue, maxValue));
    
    this.ageRangeSlider.setOnRangeSeekbarChangeListener((minValue, maxValue) -> showAgeRange(minValue, maxValue));
  }
  
  @OnClick({ R.id.back })
  public void onCloseClick()
  {
    this.closeAction.call();
  }
  
  @OnClick({ R.id.confirm })
  public void onConfirmClick()
  {
    this.progressRelay.call(true);
    
    bind(SeldaZaApp.get().api().updatePreference(this.preferenceBuilder.build()), this::onPreferenceSaved, this::onPreferenceSaveFailed);
  }
  
  @OnClick({ R.id.skip })
  public void onSkipClick()
  {
    this.skipAction.call();
  }
  
  /**
   * Single choice: every button is cleared, then the clicked one is selected. The view's tag must
   * be a String that Smoking.of accepts.
   */
  @OnClick({ R.id.non_smoking, R.id.smoking, R.id.dont_care_smoking })
  public void onSmokingClick(@NonNull View view)
  {
    for (View button : this.smokingButtons) {
      button.setSelected(false);
    }
    view.setSelected(true);
    
    this.builderRelay.call(this.preferenceBuilder.setSmoking(Smoking.of((String)view.getTag())));
  }
  
  /**
   * Multi-select with an exclusive don't-care option. Clicking don't-care toggles it and clears
   * the rest, leaving the list as either just don't-care or empty. Clicking any other option
   * toggles it, clears don't-care and rebuilds the list from every selected button. For example,
   * with never selected, clicking moderately gives [never, moderately]; clicking don't-care next
   * gives [don't care].
   */
  @OnClick({ R.id.never, R.id.moderately, R.id.heavy, R.id.dont_care_drinking })
  public void onDrinkingClick(@NonNull View view)
  {
    if (view.getId() == R.id.dont_care_drinking)
    {
      for (View button : this.drinkingButtons) {
        if (button.getId() == R.id.dont_care_drinking) {
          view.setSelected(!view.isSelected());
        } else {
          button.setSelected(false);
        }
      }
      // The list is changed through its getter rather than a setter, so the explicit emission at
      // the end is what refreshes the confirm state.
      this.preferenceBuilder.getDrinkings().clear();
      if (view.isSelected()) {
        this.preferenceBuilder.getDrinkings().add(Drinking.of((String)view.getTag()));
      }
    }
    else
    {
      // The list is rebuilt from the selection states of the buttons, so it always mirrors what is
      // shown.
      this.preferenceBuilder.getDrinkings().clear();
      view.setSelected(!view.isSelected());
      this.drinkingButtons[this.drinkingButtons.length - 1].setSelected(false);
      for (View button : this.drinkingButtons) {
        if (button.isSelected()) {
          this.preferenceBuilder.getDrinkings().add(Drinking.of((String)button.getTag()));
        }
      }
    }
    // Emitted for both branches, because neither branch goes through a setter call that emits.
    this.builderRelay.call(this.preferenceBuilder);
  }
  
  @OnClick({ R.id.single, R.id.divorced, R.id.dont_care_marriage })
  public void onMarriageClick(@NonNull View view)
  {
    for (View button : this.marriageButtons) {
      button.setSelected(false);
    }
    view.setSelected(true);
    
    this.builderRelay.call(this.preferenceBuilder.setMarriage(Marriage.of((String)view.getTag())));
  }
  
  /**
   * Follows the same exclusive don't-care rule as drinking, applied to the body-shape list.
   */
  @OnClick({ R.id.thin, R.id.slim, R.id.normal, R.id.good_shape, R.id.great_shape, R.id.fat, R.id.dont_care_body })
  public void onBodyShapeClick(@NonNull View view)
  {
    if (view.getId() == R.id.dont_care_body)
    {
      for (View button : this.bodyShapeButtons) {
        if (button.getId() == R.id.dont_care_body) {
          view.setSelected(!view.isSelected());
        } else {
          button.setSelected(false);
        }
      }
      this.preferenceBuilder.getBodyShapes().clear();
      if (view.isSelected()) {
        this.preferenceBuilder.getBodyShapes().add(BodyShape.of((String)view.getTag()));
      }
    }
    else
    {
      this.preferenceBuilder.getBodyShapes().clear();
      view.setSelected(!view.isSelected());
      this.bodyShapeButtons[this.bodyShapeButtons.length - 1].setSelected(false);
      for (View button : this.bodyShapeButtons) {
        if (button.isSelected()) {
          this.preferenceBuilder.getBodyShapes().add(BodyShape.of((String)button.getTag()));
        }
      }
    }
    this.builderRelay.call(this.preferenceBuilder);
  }
  
  /**
   * Follows the same exclusive don't-care rule as drinking, applied to the religion list.
   */
  @OnClick({ R.id.nothing, R.id.christian, R.id.catholic, R.id.buddhism, R.id.dont_care_religion })
  public void onReligionClick(@NonNull View view)
  {
    if (view.getId() == R.id.dont_care_religion)
    {
      for (View button : this.religionButtons) {
        if (button.getId() == R.id.dont_care_religion) {
          view.setSelected(!view.isSelected());
        } else {
          button.setSelected(false);
        }
      }
      this.preferenceBuilder.getReligions().clear();
      if (view.isSelected()) {
        this.preferenceBuilder.getReligions().add(Religion.of((String)view.getTag()));
      }
    }
    else
    {
      this.preferenceBuilder.getReligions().clear();
      view.setSelected(!view.isSelected());
      this.religionButtons[this.religionButtons.length - 1].setSelected(false);
      for (View button : this.religionButtons) {
        if (button.isSelected()) {
          this.preferenceBuilder.getReligions().add(Religion.of((String)button.getTag()));
        }
      }
    }
    this.builderRelay.call(this.preferenceBuilder);
  }
  
  /**
   * Single choice, just like smoking: the clicked button becomes the only one selected.
   */
  @OnClick({ R.id.an_hour, R.id.two_hours, R.id.dont_care_distance })
  public void onDistanceClick(@NonNull View view)
  {
    for (View button : this.distanceButtons) {
      button.setSelected(false);
    }
    view.setSelected(true);
    
    this.builderRelay.call(this.preferenceBuilder.setDistance(Distance.of((String)view.getTag())));
  }
  
  /**
   * A system back press does the same as the back button: it runs closeAction.
   */
  @Override
  public void onBackPressed()
  {
    this.closeAction.call();
  }
}
