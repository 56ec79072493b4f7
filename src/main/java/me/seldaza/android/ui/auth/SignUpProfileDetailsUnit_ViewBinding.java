/*
 * Connects the views of a sign-up profile details screen to a SignUpProfileDetailsUnit. The
 * constructor finds each view in the source hierarchy and stores it in a field on the target. It
 * also attaches click listeners or text watchers that forward events to the target's handler
 * methods. Each view that gets a listener is also kept in this binder's own fields, so unbind can
 * later detach exactly those listeners. The body shape, marriage, religion, smoking and drinking
 * choices share one handler per group, and their views are also gathered into arrays on the
 * target. Binding happens once on the UI thread, and unbind may then run once; a second call
 * throws.
 */
package me.seldaza.android.ui.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.seldaza.android.R;
import me.seldaza.android.ui.widget.bottomsheet.BottomSheetLayout;

/**
 * Holds the bound target and every view that received a listener, and implements Butter Knife's
 * Unbinder so the owner can release the bindings later.
 */
public class SignUpProfileDetailsUnit_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind detects that the
   * bindings were already cleared.
   */
  public SignUpProfileDetailsUnit target;

  /**
   * Kept apart from target.heightView because unbind nulls the target's fields first and still
   * needs this reference to remove the click listener.
   */
  public View heightClickView;

  public View addressClickView;

  public View jobView;

  /**
   * The same instance must be passed to removeTextChangedListener in unbind; a different watcher
   * object would not match, and this one would stay attached.
   */
  public TextWatcher jobTextWatcher;

  public View confirmClickView;

  public View closeClickView;

  public View skipClickView;

  public View thinClickView;

  public View slimClickView;

  public View normalClickView;

  public View goodShapeClickView;

  public View greatShapeClickView;

  public View fatClickView;

  public View singleClickView;

  public View divorcedClickView;

  public View nothingClickView;

  public View christianClickView;

  public View catholicClickView;

  public View buddhismClickView;

  public View smokingClickView;

  public View nonSmokingClickView;

  public View neverClickView;

  public View moderatelyClickView;

  public View heavyClickView;

  public View interestsClickView;

  public View appearancesClickView;

  public View personalitiesClickView;

  public View schoolView;

  public TextWatcher schoolTextWatcher;

  /**
   * Looks up and binds every view. Any missing id or wrong view type throws from here, so the
   * layout given as source must contain all the ids referenced below.
   */
  @UiThread
  public SignUpProfileDetailsUnit_ViewBinding(final SignUpProfileDetailsUnit target,
      View source) {
    this.target = target;

    // Reused for each lookup in turn; its current view is copied into the matching binder field
    // before the variable moves on to the next id.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view is not a BottomSheetLayout, so a mismatched layout fails here instead of with a
    // later NullPointerException.
    target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheetLayout'", BottomSheetLayout.class);
    target.titleView1 = Utils.findRequiredView(source, R.id.title_1, "field 'titleView1'");
    target.titleView2 = Utils.findRequiredView(source, R.id.title_2, "field 'titleView2'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", NestedScrollView.class);
    // The height view is both a field and a click target, so it is looked up once and the
    // description names both. An error message then points at either use.
    view = Utils.findRequiredView(source, R.id.height, "field 'heightView' and method 'onHeightClick'");
    target.heightView = Utils.castView(view, R.id.height, "field 'heightView'", TextView.class);
    heightClickView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // has run on the main thread. A quick double tap therefore reaches onHeightClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.address, "field 'addressView' and method 'onAddressClick'");
    target.addressView = Utils.castView(view, R.id.address, "field 'addressView'", TextView.class);
    addressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.job, "field 'jobView' and method 'onJobChanged'");
    target.jobView = Utils.castView(view, R.id.job, "field 'jobView'", TextView.class);
    jobView = view;
    // Only onTextChanged forwards anything. The handler runs on each edit while the text is
    // changing, not after the change completes.
    jobTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // castParam casts the CharSequence to Editable and throws IllegalStateException if the
        // view's text is not Editable.
        target.onJobChanged(Utils.castParam(p0, "onTextChanged", 0, "onJobChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(jobTextWatcher);
    // The confirm view is stored on the target as a plain View with no cast, so any view type at
    // this id is accepted.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'onConfirmClick'");
    target.confirmButton = view;
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    // Close has a handler but no target field, so this binder field is the only reference kept to
    // the view.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "method 'onSkipClick'");
    skipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
    // All six body-shape views call the same onBodyShapeClick and pass the clicked view as p0, so
    // the handler must tell them apart by that view argument.
    view = Utils.findRequiredView(source, R.id.thin, "method 'onBodyShapeClick'");
    thinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBodyShapeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.slim, "method 'onBodyShapeClick'");
    slimClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBodyShapeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.normal, "method 'onBodyShapeClick'");
    normalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBodyShapeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.good_shape, "method 'onBodyShapeClick'");
    goodShapeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBodyShapeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.great_shape, "method 'onBodyShapeClick'");
    greatShapeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBodyShapeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fat, "method 'onBodyShapeClick'");
    fatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBodyShapeClick(p0);
      }
    });
    // Both marriage views share onMarriageClick and pass the clicked view, just as the body-shape
    // group does.
    view = Utils.findRequiredView(source, R.id.single, "method 'onMarriageClick'");
    singleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMarriageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.divorced, "method 'onMarriageClick'");
    divorcedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMarriageClick(p0);
      }
    });
    // The four religion views share onReligionClick and pass the clicked view.
    view = Utils.findRequiredView(source, R.id.nothing, "method 'onReligionClick'");
    nothingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReligionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.christian, "method 'onReligionClick'");
    christianClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReligionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.catholic, "method 'onReligionClick'");
    catholicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReligionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buddhism, "method 'onReligionClick'");
    buddhismClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReligionClick(p0);
      }
    });
    // The two smoking views share onSmokingClick and pass the clicked view.
    view = Utils.findRequiredView(source, R.id.smoking, "method 'onSmokingClick'");
    smokingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSmokingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.non_smoking, "method 'onSmokingClick'");
    nonSmokingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSmokingClick(p0);
      }
    });
    // The three drinking views share onDrinkingClick and pass the clicked view.
    view = Utils.findRequiredView(source, R.id.never, "method 'onDrinkingClick'");
    neverClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrinkingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moderately, "method 'onDrinkingClick'");
    moderatelyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrinkingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.heavy, "method 'onDrinkingClick'");
    heavyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrinkingClick(p0);
      }
    });
    // Interests, appearances and personalities each have their own handler, but each handler still
    // receives the clicked view.
    view = Utils.findRequiredView(source, R.id.interests, "method 'onInterestClick'");
    interestsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInterestClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.appearances, "method 'onAppearancesClick'");
    appearancesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppearancesClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personalities, "method 'onPersonalitiesClick'");
    personalitiesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPersonalitiesClick(p0);
      }
    });
    // School has a watcher but no target field. The cast to TextView that follows is unchecked, so
    // a non-TextView at this id throws ClassCastException.
    view = Utils.findRequiredView(source, R.id.school, "method 'onSchoolChanged'");
    schoolView = view;
    schoolTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSchoolChanged(Utils.castParam(p0, "onTextChanged", 0, "onSchoolChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(schoolTextWatcher);
    // The six body-shape views are found a second time, and these are the same instances that got
    // click listeners above. findRequiredView never returns null, so arrayFilteringNull drops
    // nothing. The array always has six entries in the listed order, from thin to fat.
    target.bodyShapeButtons = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.thin, "field 'bodyShapeButtons'"), 
        Utils.findRequiredView(source, R.id.slim, "field 'bodyShapeButtons'"), 
        Utils.findRequiredView(source, R.id.normal, "field 'bodyShapeButtons'"), 
        Utils.findRequiredView(source, R.id.good_shape, "field 'bodyShapeButtons'"), 
        Utils.findRequiredView(source, R.id.great_shape, "field 'bodyShapeButtons'"), 
        Utils.findRequiredView(source, R.id.fat, "field 'bodyShapeButtons'"));
    // Holds two entries, single then divorced, built the same way as bodyShapeButtons.
    target.marriageButtons = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.single, "field 'marriageButtons'"), 
        Utils.findRequiredView(source, R.id.divorced, "field 'marriageButtons'"));
    // Holds four entries in the order nothing, christian, catholic, buddhism.
    target.religionButtons = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.nothing, "field 'religionButtons'"), 
        Utils.findRequiredView(source, R.id.christian, "field 'religionButtons'"), 
        Utils.findRequiredView(source, R.id.catholic, "field 'religionButtons'"), 
        Utils.findRequiredView(source, R.id.buddhism, "field 'religionButtons'"));
    // Holds two entries, smoking then non_smoking.
    target.smokingButtons = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.smoking, "field 'smokingButtons'"), 
        Utils.findRequiredView(source, R.id.non_smoking, "field 'smokingButtons'"));
    // Holds three entries in the order never, moderately, heavy.
    target.drinkingButtons = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.never, "field 'drinkingButtons'"), 
        Utils.findRequiredView(source, R.id.moderately, "field 'drinkingButtons'"), 
        Utils.findRequiredView(source, R.id.heavy, "field 'drinkingButtons'"));
  }

  /**
   * Releases every binding: first the target's view fields, then each listener this binder
   * attached. Call it at most once per binder.
   */
  @Override
  @CallSuper
  public void unbind() {
    SignUpProfileDetailsUnit target = this.target;
    // A second call finds target already null and throws instead of repeating the release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this field before anything else means a repeated call stops at the guard, even if
    // an exception interrupts the steps below.
    this.target = null;

    // Nulling these fields releases the target's references to views of the layout it was bound
    // to.
    target.bottomSheetLayout = null;
    target.titleView1 = null;
    target.titleView2 = null;
    target.scrollView = null;
    target.heightView = null;
    target.addressView = null;
    target.jobView = null;
    target.confirmButton = null;
    target.bodyShapeButtons = null;
    target.marriageButtons = null;
    target.religionButtons = null;
    target.smokingButtons = null;
    target.drinkingButtons = null;

    // Each anonymous listener captures target, so a listener left on a view would keep the target
    // reachable from the view hierarchy after unbinding.
    heightClickView.setOnClickListener(null);
    heightClickView = null;
    addressClickView.setOnClickListener(null);
    addressClickView = null;
    ((TextView) jobView).removeTextChangedListener(jobTextWatcher);
    // The watcher is nulled only after removal, because removeTextChangedListener needs the same
    // instance that was added.
    jobTextWatcher = null;
    jobView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    skipClickView.setOnClickListener(null);
    skipClickView = null;
    thinClickView.setOnClickListener(null);
    thinClickView = null;
    slimClickView.setOnClickListener(null);
    slimClickView = null;
    normalClickView.setOnClickListener(null);
    normalClickView = null;
    goodShapeClickView.setOnClickListener(null);
    goodShapeClickView = null;
    greatShapeClickView.setOnClickListener(null);
    greatShapeClickView = null;
    fatClickView.setOnClickListener(null);
    fatClickView = null;
    singleClickView.setOnClickListener(null);
    singleClickView = null;
    divorcedClickView.setOnClickListener(null);
    divorcedClickView = null;
    nothingClickView.setOnClickListener(null);
    nothingClickView = null;
    christianClickView.setOnClickListener(null);
    christianClickView = null;
    catholicClickView.setOnClickListener(null);
    catholicClickView = null;
    buddhismClickView.setOnClickListener(null);
    buddhismClickView = null;
    smokingClickView.setOnClickListener(null);
    smokingClickView = null;
    nonSmokingClickView.setOnClickListener(null);
    nonSmokingClickView = null;
    neverClickView.setOnClickListener(null);
    neverClickView = null;
    moderatelyClickView.setOnClickListener(null);
    moderatelyClickView = null;
    heavyClickView.setOnClickListener(null);
    heavyClickView = null;
    interestsClickView.setOnClickListener(null);
    interestsClickView = null;
    appearancesClickView.setOnClickListener(null);
    appearancesClickView = null;
    personalitiesClickView.setOnClickListener(null);
    personalitiesClickView = null;
    ((TextView) schoolView).removeTextChangedListener(schoolTextWatcher);
    // School is released last, in the same two steps as job: remove the watcher first, then drop
    // the references.
    schoolTextWatcher = null;
    schoolView = null;
  }
}
