/*
 * Binds the views of a preferences screen to a SignUpProfilePreferUnit and routes their clicks to
 * it. The constructor looks up each required view in source by id, stores some in fields on
 * target, and gives each clickable view a debouncing listener that calls target's handler. Option
 * views in one category share a handler that receives the clicked view, and the same views are
 * also gathered into per-category arrays on target. Each listened-to view is also kept in a field
 * here, so unbind can detach every listener after target's own fields are cleared. unbind works
 * once; a second call throws.
 */
package me.seldaza.android.ui.auth;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.seldaza.android.R;
import me.seldaza.android.ui.widget.CrystalRangeSeekbar;

/**
 * Holds the target plus one reference per view that gets a click listener, since some of these
 * views have no field on target to reach them through later.
 */
public class SignUpProfilePreferUnit_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and that null is what makes a
   * second unbind throw.
   */
  public SignUpProfilePreferUnit target;

  /**
   * Same object as target.confirmButton, kept separately because unbind nulls target.confirmButton
   * before it detaches this view's listener.
   */
  public View confirmView;

  /**
   * The close and skip views exist only here; target gets no field for them, just the click
   * callbacks.
   */
  public View closeView;

  public View skipView;

  /**
   * The seven body-shape option views, from thin through dontCareBody, all call onBodyShapeClick
   * and are also stored in target.bodyShapeButtons.
   */
  public View thinView;

  public View slimView;

  public View normalView;

  public View goodShapeView;

  public View greatShapeView;

  public View fatView;

  public View dontCareBodyView;

  /**
   * The three marriage option views share onMarriageClick and also make up target.marriageButtons.
   */
  public View singleView;

  public View divorcedView;

  public View dontCareMarriageView;

  /**
   * The three distance option views share onDistanceClick and also make up target.distanceButtons.
   */
  public View anHourView;

  public View twoHoursView;

  public View dontCareDistanceView;

  /**
   * The five religion option views share onReligionClick and also make up target.religionButtons.
   */
  public View nothingView;

  public View christianView;

  public View catholicView;

  public View buddhismView;

  public View dontCareReligionView;

  /**
   * The three smoking option views share onSmokingClick and also make up target.smokingButtons.
   */
  public View smokingView;

  public View nonSmokingView;

  public View dontCareSmokingView;

  /**
   * The four drinking option views share onDrinkingClick and also make up target.drinkingButtons.
   */
  public View neverView;

  public View moderatelyView;

  public View heavyView;

  public View dontCareDrinkingView;

  /**
   * A single view with its own handler; unlike the option views, it belongs to no array on target.
   */
  public View avoidCompaniesView;

  /**
   * Must run on the UI thread. Each lookup throws, with its description string in the message,
   * when source has no view with that id. The AsType lookups also fail when the view is not of the
   * given class, so a layout change can break binding at construction time rather than later.
   */
  @UiThread
  public SignUpProfilePreferUnit_ViewBinding(final SignUpProfilePreferUnit target, View source) {
    this.target = target;

    // Reused as scratch for every lookup-then-listen step below; each view's reference is copied
    // to its own field before the variable is overwritten.
    View view;
    // The two title views are bound as plain View, while scrollView, ageView and ageRangeSlider
    // are cast to their concrete types.
    target.titleView1 = Utils.findRequiredView(source, R.id.title_1, "field 'titleView1'");
    target.titleView2 = Utils.findRequiredView(source, R.id.title_2, "field 'titleView2'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", NestedScrollView.class);
    target.ageView = Utils.findRequiredViewAsType(source, R.id.age, "field 'ageView'", TextView.class);
    target.ageRangeSlider = Utils.findRequiredViewAsType(source, R.id.age_range, "field 'ageRangeSlider'", CrystalRangeSeekbar.class);
    // The description names both the field and the method because this one view fills
    // target.confirmButton and also triggers onConfirmClick.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'onConfirmClick'");
    target.confirmButton = view;
    confirmView = view;
    // ButterKnife's debouncing listener ignores a tap that arrives while an earlier click dispatch
    // is still pending, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Confirm, close and skip handlers take no argument, whereas the category handlers below
        // receive the tapped view.
        target.onConfirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "method 'onSkipClick'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
    // All seven body-shape views pass themselves as p0, so onBodyShapeClick must tell them apart
    // by the view it gets. For example, tapping R.id.slim calls onBodyShapeClick with the slim
    // view.
    view = Utils.findRequiredView(source, R.id.thin, "method 'onBodyShapeClick'");
    thinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBodyShapeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.slim, "method 'onBodyShapeClick'");
    slimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBodyShapeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.normal, "method 'onBodyShapeClick'");
    normalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBodyShapeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.good_shape, "method 'onBodyShapeClick'");
    goodShapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBodyShapeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.great_shape, "method 'onBodyShapeClick'");
    greatShapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBodyShapeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fat, "method 'onBodyShapeClick'");
    fatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBodyShapeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dont_care_body, "method 'onBodyShapeClick'");
    dontCareBodyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBodyShapeClick(p0);
      }
    });
    // The marriage views follow the same pattern, with onMarriageClick telling single, divorced
    // and don't-care apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.single, "method 'onMarriageClick'");
    singleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMarriageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.divorced, "method 'onMarriageClick'");
    divorcedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMarriageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dont_care_marriage, "method 'onMarriageClick'");
    dontCareMarriageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMarriageClick(p0);
      }
    });
    // The distance views follow the same pattern, with onDistanceClick receiving the tapped view.
    view = Utils.findRequiredView(source, R.id.an_hour, "method 'onDistanceClick'");
    anHourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDistanceClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.two_hours, "method 'onDistanceClick'");
    twoHoursView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDistanceClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dont_care_distance, "method 'onDistanceClick'");
    dontCareDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDistanceClick(p0);
      }
    });
    // The religion group, five views sharing onReligionClick.
    view = Utils.findRequiredView(source, R.id.nothing, "method 'onReligionClick'");
    nothingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReligionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.christian, "method 'onReligionClick'");
    christianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReligionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.catholic, "method 'onReligionClick'");
    catholicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReligionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buddhism, "method 'onReligionClick'");
    buddhismView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReligionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dont_care_religion, "method 'onReligionClick'");
    dontCareReligionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReligionClick(p0);
      }
    });
    // The smoking group, three views sharing onSmokingClick.
    view = Utils.findRequiredView(source, R.id.smoking, "method 'onSmokingClick'");
    smokingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSmokingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.non_smoking, "method 'onSmokingClick'");
    nonSmokingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSmokingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dont_care_smoking, "method 'onSmokingClick'");
    dontCareSmokingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSmokingClick(p0);
      }
    });
    // The drinking group, four views sharing onDrinkingClick.
    view = Utils.findRequiredView(source, R.id.never, "method 'onDrinkingClick'");
    neverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrinkingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moderately, "method 'onDrinkingClick'");
    moderatelyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrinkingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.heavy, "method 'onDrinkingClick'");
    heavyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrinkingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dont_care_drinking, "method 'onDrinkingClick'");
    dontCareDrinkingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrinkingClick(p0);
      }
    });
    // Receives the view like the category handlers do, but no other view calls
    // onAvoidCompaniesClick.
    view = Utils.findRequiredView(source, R.id.avoid_companies, "method 'onAvoidCompaniesClick'");
    avoidCompaniesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvoidCompaniesClick(p0);
      }
    });

    // These ids are looked up again to build the arrays. Since each lookup throws rather than
    // return a missing view, the array holds all seven entries in this order: index 0 is thin and
    // index 6 is dont_care_body. Reordering these lines changes which index target sees for each
    // option.
    target.bodyShapeButtons = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.thin, "field 'bodyShapeButtons'"), 
        Utils.findRequiredView(source, R.id.slim, "field 'bodyShapeButtons'"), 
        Utils.findRequiredView(source, R.id.normal, "field 'bodyShapeButtons'"), 
        Utils.findRequiredView(source, R.id.good_shape, "field 'bodyShapeButtons'"), 
        Utils.findRequiredView(source, R.id.great_shape, "field 'bodyShapeButtons'"), 
        Utils.findRequiredView(source, R.id.fat, "field 'bodyShapeButtons'"), 
        Utils.findRequiredView(source, R.id.dont_care_body, "field 'bodyShapeButtons'"));
    // Three entries: index 0 single, 1 divorced, 2 dont_care_marriage.
    target.marriageButtons = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.single, "field 'marriageButtons'"), 
        Utils.findRequiredView(source, R.id.divorced, "field 'marriageButtons'"), 
        Utils.findRequiredView(source, R.id.dont_care_marriage, "field 'marriageButtons'"));
    // Three entries: index 0 an_hour, 1 two_hours, 2 dont_care_distance.
    target.distanceButtons = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.an_hour, "field 'distanceButtons'"), 
        Utils.findRequiredView(source, R.id.two_hours, "field 'distanceButtons'"), 
        Utils.findRequiredView(source, R.id.dont_care_distance, "field 'distanceButtons'"));
    // Five entries, from index 0 nothing through index 4 dont_care_religion.
    target.religionButtons = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.nothing, "field 'religionButtons'"), 
        Utils.findRequiredView(source, R.id.christian, "field 'religionButtons'"), 
        Utils.findRequiredView(source, R.id.catholic, "field 'religionButtons'"), 
        Utils.findRequiredView(source, R.id.buddhism, "field 'religionButtons'"), 
        Utils.findRequiredView(source, R.id.dont_care_religion, "field 'religionButtons'"));
    // Three entries: index 0 smoking, 1 non_smoking, 2 dont_care_smoking.
    target.smokingButtons = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.smoking, "field 'smokingButtons'"), 
        Utils.findRequiredView(source, R.id.non_smoking, "field 'smokingButtons'"), 
        Utils.findRequiredView(source, R.id.dont_care_smoking, "field 'smokingButtons'"));
    // Four entries, from index 0 never through index 3 dont_care_drinking.
    target.drinkingButtons = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.never, "field 'drinkingButtons'"), 
        Utils.findRequiredView(source, R.id.moderately, "field 'drinkingButtons'"), 
        Utils.findRequiredView(source, R.id.heavy, "field 'drinkingButtons'"), 
        Utils.findRequiredView(source, R.id.dont_care_drinking, "field 'drinkingButtons'"));
  }

  /**
   * Subclasses that override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so target's fields can still be cleared after this.target is nulled.
    SignUpProfilePreferUnit target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already-null view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference target got from binding, including the six option arrays.
    target.titleView1 = null;
    target.titleView2 = null;
    target.scrollView = null;
    target.ageView = null;
    target.ageRangeSlider = null;
    target.confirmButton = null;
    target.bodyShapeButtons = null;
    target.marriageButtons = null;
    target.distanceButtons = null;
    target.religionButtons = null;
    target.smokingButtons = null;
    target.drinkingButtons = null;

    // Each listener is removed before its reference is dropped, so these views stop calling into
    // target even if they outlive this binding. Confirm is reached through confirmView because
    // target.confirmButton is already null here.
    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    skipView.setOnClickListener(null);
    skipView = null;
    thinView.setOnClickListener(null);
    thinView = null;
    slimView.setOnClickListener(null);
    slimView = null;
    normalView.setOnClickListener(null);
    normalView = null;
    goodShapeView.setOnClickListener(null);
    goodShapeView = null;
    greatShapeView.setOnClickListener(null);
    greatShapeView = null;
    fatView.setOnClickListener(null);
    fatView = null;
    dontCareBodyView.setOnClickListener(null);
    dontCareBodyView = null;
    singleView.setOnClickListener(null);
    singleView = null;
    divorcedView.setOnClickListener(null);
    divorcedView = null;
    dontCareMarriageView.setOnClickListener(null);
    dontCareMarriageView = null;
    anHourView.setOnClickListener(null);
    anHourView = null;
    twoHoursView.setOnClickListener(null);
    twoHoursView = null;
    dontCareDistanceView.setOnClickListener(null);
    dontCareDistanceView = null;
    nothingView.setOnClickListener(null);
    nothingView = null;
    christianView.setOnClickListener(null);
    christianView = null;
    catholicView.setOnClickListener(null);
    catholicView = null;
    buddhismView.setOnClickListener(null);
    buddhismView = null;
    dontCareReligionView.setOnClickListener(null);
    dontCareReligionView = null;
    smokingView.setOnClickListener(null);
    smokingView = null;
    nonSmokingView.setOnClickListener(null);
    nonSmokingView = null;
    dontCareSmokingView.setOnClickListener(null);
    dontCareSmokingView = null;
    neverView.setOnClickListener(null);
    neverView = null;
    moderatelyView.setOnClickListener(null);
    moderatelyView = null;
    heavyView.setOnClickListener(null);
    heavyView = null;
    dontCareDrinkingView.setOnClickListener(null);
    dontCareDrinkingView = null;
    // Last of the listened-to views, so every listener set in the constructor has been removed at
    // this point.
    avoidCompaniesView.setOnClickListener(null);
    avoidCompaniesView = null;
  }
}
