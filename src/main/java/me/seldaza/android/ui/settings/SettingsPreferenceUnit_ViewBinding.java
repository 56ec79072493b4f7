/*
 * Wires a SettingsPreferenceUnit to the views of its layout through ButterKnife. The constructor
 * looks up each required view by id and stores some of them in the target's fields. It also groups
 * the option buttons into one array per category on the target and attaches click listeners that
 * forward to the target's handlers. The binding keeps its own reference to every clickable view so
 * that unbind can later detach those listeners. Construction comes first and unbind may be called
 * only once; after unbind both the target's bound fields and this object's view references are
 * null.
 */
package me.seldaza.android.ui.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.seldaza.android.R;
import me.seldaza.android.ui.widget.CrystalRangeSeekbar;

public class SettingsPreferenceUnit_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and treats null as the sign
   * that the bindings were already cleared.
   */
  public SettingsPreferenceUnit target;

  /**
   * Each View field here holds a clickable view only so unbind can remove its listener; the option
   * buttons are the same instances the target also receives inside its category arrays.
   */
  public View avoidCompaniesButton;

  /**
   * Shares its name with the target's confirmButton field; both point at the same view, and unbind
   * nulls each one separately.
   */
  public View confirmButton;

  public View thinButton;

  public View slimButton;

  public View normalButton;

  public View goodShapeButton;

  public View greatShapeButton;

  public View fatButton;

  public View dontCareBodyButton;

  public View singleButton;

  public View divorcedButton;

  public View dontCareMarriageButton;

  public View anHourButton;

  public View twoHoursButton;

  public View dontCareDistanceButton;

  public View nothingButton;

  public View christianButton;

  public View catholicButton;

  public View buddhismButton;

  public View dontCareReligionButton;

  public View smokingButton;

  public View nonSmokingButton;

  public View dontCareSmokingButton;

  public View neverButton;

  public View moderatelyButton;

  public View heavyButton;

  public View dontCareDrinkingButton;

  public View closeButton;

  @UiThread
  public SettingsPreferenceUnit_ViewBinding(SettingsPreferenceUnit target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also fails if the view exists but is not the requested class, so age
    // must be a TextView and age_range a CrystalRangeSeekbar.
    target.ageView = Utils.findRequiredViewAsType(source, R.id.age, "field 'ageView'", TextView.class);
    target.ageRangeSlider = Utils.findRequiredViewAsType(source, R.id.age_range, "field 'ageRangeSlider'", CrystalRangeSeekbar.class);
    // The avoid_companies view is both a field and a click source, so it is looked up once and
    // cast to TextView for the field, while the uncast reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.avoid_companies, "field 'avoidCompaniesView' and method 'onAvoidCompaniesClick'");
    target.avoidCompaniesView = Utils.castView(view, R.id.avoid_companies, "field 'avoidCompaniesView'", TextView.class);
    avoidCompaniesButton = view;
    // DebouncingOnClickListener passes a click to doClick only while its shared enabled flag is
    // set, and drops taps that arrive before that flag is reset on the main thread, so a quick
    // double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAvoidCompaniesClick(clickedView);
      }
    });
    // onConfirmClick takes no argument, so the clicked view is ignored here; the view itself still
    // goes to both the target's and this binding's confirmButton.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'onConfirmClick'");
    target.confirmButton = view;
    confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConfirmClick();
      }
    });
    // The seven body shape buttons, from thin to dont_care_body, all forward to onBodyShapeClick
    // with the clicked view, which is the only thing that tells the target which option was
    // chosen.
    view = Utils.findRequiredView(source, R.id.thin, "method 'onBodyShapeClick'");
    thinButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBodyShapeClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.slim, "method 'onBodyShapeClick'");
    slimButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBodyShapeClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.normal, "method 'onBodyShapeClick'");
    normalButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBodyShapeClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.good_shape, "method 'onBodyShapeClick'");
    goodShapeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBodyShapeClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.great_shape, "method 'onBodyShapeClick'");
    greatShapeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBodyShapeClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fat, "method 'onBodyShapeClick'");
    fatButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBodyShapeClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dont_care_body, "method 'onBodyShapeClick'");
    dontCareBodyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBodyShapeClick(clickedView);
      }
    });
    // Marriage group: three buttons that share onMarriageClick and are told apart only by the view
    // passed in.
    view = Utils.findRequiredView(source, R.id.single, "method 'onMarriageClick'");
    singleButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMarriageClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.divorced, "method 'onMarriageClick'");
    divorcedButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMarriageClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dont_care_marriage, "method 'onMarriageClick'");
    dontCareMarriageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMarriageClick(clickedView);
      }
    });
    // Distance group of three, sharing onDistanceClick in the same way.
    view = Utils.findRequiredView(source, R.id.an_hour, "method 'onDistanceClick'");
    anHourButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDistanceClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.two_hours, "method 'onDistanceClick'");
    twoHoursButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDistanceClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dont_care_distance, "method 'onDistanceClick'");
    dontCareDistanceButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDistanceClick(clickedView);
      }
    });
    // Religion group of five, from nothing to dont_care_religion, all routed to onReligionClick.
    view = Utils.findRequiredView(source, R.id.nothing, "method 'onReligionClick'");
    nothingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onReligionClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.christian, "method 'onReligionClick'");
    christianButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onReligionClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.catholic, "method 'onReligionClick'");
    catholicButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onReligionClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.buddhism, "method 'onReligionClick'");
    buddhismButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onReligionClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dont_care_religion, "method 'onReligionClick'");
    dontCareReligionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onReligionClick(clickedView);
      }
    });
    // Smoking group of three, all routed to onSmokingClick.
    view = Utils.findRequiredView(source, R.id.smoking, "method 'onSmokingClick'");
    smokingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSmokingClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.non_smoking, "method 'onSmokingClick'");
    nonSmokingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSmokingClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dont_care_smoking, "method 'onSmokingClick'");
    dontCareSmokingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSmokingClick(clickedView);
      }
    });
    // Drinking group of four, from never to dont_care_drinking, all routed to onDrinkingClick.
    view = Utils.findRequiredView(source, R.id.never, "method 'onDrinkingClick'");
    neverButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDrinkingClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.moderately, "method 'onDrinkingClick'");
    moderatelyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDrinkingClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.heavy, "method 'onDrinkingClick'");
    heavyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDrinkingClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dont_care_drinking, "method 'onDrinkingClick'");
    dontCareDrinkingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDrinkingClick(clickedView);
      }
    });
    // onCloseClick, like onConfirmClick, ignores which view was clicked.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCloseClick();
      }
    });
    // Each id is looked up a second time for the arrays, and the same view objects come back, so
    // the array entries are the very buttons wired above. arrayFilteringNull would drop nulls, but
    // findRequiredView throws instead of returning null. The length therefore stays fixed at
    // seven, and the index follows the argument order: thin is 0, fat is 5, dont_care_body is 6.
    target.bodyShapeButtons = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.thin, "field 'bodyShapeButtons'"),
        Utils.findRequiredView(source, R.id.slim, "field 'bodyShapeButtons'"),
        Utils.findRequiredView(source, R.id.normal, "field 'bodyShapeButtons'"),
        Utils.findRequiredView(source, R.id.good_shape, "field 'bodyShapeButtons'"),
        Utils.findRequiredView(source, R.id.great_shape, "field 'bodyShapeButtons'"),
        Utils.findRequiredView(source, R.id.fat, "field 'bodyShapeButtons'"),
        Utils.findRequiredView(source, R.id.dont_care_body, "field 'bodyShapeButtons'"));
    // Three entries in argument order: single 0, divorced 1, dont_care_marriage 2.
    target.marriageButtons = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.single, "field 'marriageButtons'"),
        Utils.findRequiredView(source, R.id.divorced, "field 'marriageButtons'"),
        Utils.findRequiredView(source, R.id.dont_care_marriage, "field 'marriageButtons'"));
    // Three entries: an_hour 0, two_hours 1, dont_care_distance 2.
    target.distanceButtons = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.an_hour, "field 'distanceButtons'"),
        Utils.findRequiredView(source, R.id.two_hours, "field 'distanceButtons'"),
        Utils.findRequiredView(source, R.id.dont_care_distance, "field 'distanceButtons'"));
    // Five entries, with dont_care_religion last at index 4.
    target.religionButtons = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.nothing, "field 'religionButtons'"),
        Utils.findRequiredView(source, R.id.christian, "field 'religionButtons'"),
        Utils.findRequiredView(source, R.id.catholic, "field 'religionButtons'"),
        Utils.findRequiredView(source, R.id.buddhism, "field 'religionButtons'"),
        Utils.findRequiredView(source, R.id.dont_care_religion, "field 'religionButtons'"));
    // Three entries, with dont_care_smoking at index 2.
    target.smokingButtons = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.smoking, "field 'smokingButtons'"),
        Utils.findRequiredView(source, R.id.non_smoking, "field 'smokingButtons'"),
        Utils.findRequiredView(source, R.id.dont_care_smoking, "field 'smokingButtons'"));
    // Four entries: never 0, moderately 1, heavy 2, dont_care_drinking 3.
    target.drinkingButtons = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.never, "field 'drinkingButtons'"),
        Utils.findRequiredView(source, R.id.moderately, "field 'drinkingButtons'"),
        Utils.findRequiredView(source, R.id.heavy, "field 'drinkingButtons'"),
        Utils.findRequiredView(source, R.id.dont_care_drinking, "field 'drinkingButtons'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsPreferenceUnit target = this.target;
    // A second call finds target null and throws here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared up front through a local copy, so the remaining steps can still reach the target
    // while the binding already counts as unbound.
    this.target = null;

    // Nulls exactly the target fields the constructor assigned; ageRangeSlider and the category
    // arrays go too, so the target holds no views after this.
    target.ageView = null;
    target.ageRangeSlider = null;
    target.avoidCompaniesView = null;
    target.confirmButton = null;
    target.bodyShapeButtons = null;
    target.marriageButtons = null;
    target.distanceButtons = null;
    target.religionButtons = null;
    target.smokingButtons = null;
    target.drinkingButtons = null;

    // Each listener is an anonymous class that refers to the target, so removing it stops the
    // still-living views from keeping the target reachable; each view field is then nulled so this
    // binding drops the views as well.
    avoidCompaniesButton.setOnClickListener(null);
    avoidCompaniesButton = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
    thinButton.setOnClickListener(null);
    thinButton = null;
    slimButton.setOnClickListener(null);
    slimButton = null;
    normalButton.setOnClickListener(null);
    normalButton = null;
    goodShapeButton.setOnClickListener(null);
    goodShapeButton = null;
    greatShapeButton.setOnClickListener(null);
    greatShapeButton = null;
    fatButton.setOnClickListener(null);
    fatButton = null;
    dontCareBodyButton.setOnClickListener(null);
    dontCareBodyButton = null;
    singleButton.setOnClickListener(null);
    singleButton = null;
    divorcedButton.setOnClickListener(null);
    divorcedButton = null;
    dontCareMarriageButton.setOnClickListener(null);
    dontCareMarriageButton = null;
    anHourButton.setOnClickListener(null);
    anHourButton = null;
    twoHoursButton.setOnClickListener(null);
    twoHoursButton = null;
    dontCareDistanceButton.setOnClickListener(null);
    dontCareDistanceButton = null;
    nothingButton.setOnClickListener(null);
    nothingButton = null;
    christianButton.setOnClickListener(null);
    christianButton = null;
    catholicButton.setOnClickListener(null);
    catholicButton = null;
    buddhismButton.setOnClickListener(null);
    buddhismButton = null;
    dontCareReligionButton.setOnClickListener(null);
    dontCareReligionButton = null;
    smokingButton.setOnClickListener(null);
    smokingButton = null;
    nonSmokingButton.setOnClickListener(null);
    nonSmokingButton = null;
    dontCareSmokingButton.setOnClickListener(null);
    dontCareSmokingButton = null;
    neverButton.setOnClickListener(null);
    neverButton = null;
    moderatelyButton.setOnClickListener(null);
    moderatelyButton = null;
    heavyButton.setOnClickListener(null);
    heavyButton = null;
    dontCareDrinkingButton.setOnClickListener(null);
    dontCareDrinkingButton = null;
    // closeButton is the last one cleared; it appears in none of the target's category arrays.
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
