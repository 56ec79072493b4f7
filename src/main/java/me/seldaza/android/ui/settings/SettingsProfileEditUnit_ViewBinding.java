/*
 * Connects a SettingsProfileEditUnit to its inflated layout. The constructor looks up each
 * required view by id, stores the typed ones in the unit's fields, and attaches click listeners
 * and text watchers that forward to the unit's handler methods. Each view that gets a listener is
 * also kept in a field here, so unbind can later detach exactly the listeners it attached. The
 * body shape, marriage, religion, smoking and drinking option buttons are looked up twice: once
 * for their shared click handler and once to fill the unit's button arrays. The constructor runs
 * once per layout before any handler can fire, and unbind may then run only once.
 */
package me.seldaza.android.ui.settings;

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

public class SettingsProfileEditUnit_ViewBinding implements Unbinder {
    /**
     * The unit being bound. unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    public SettingsProfileEditUnit target;

    /**
     * Each of these View fields holds a view that received a listener in the constructor, so
     * unbind can reach it again.
     */
    public View viewHeight;

    public View viewAddress;

    public View viewJob;

    /**
     * Keeps the exact watcher instance, because removeTextChangedListener matches listeners by
     * instance and a new watcher would not detach this one.
     */
    public TextWatcher viewJobTextWatcher;

    public View viewAppearances;

    public View viewPersonalities;

    public View viewInterests;

    public View viewConfirm;

    /**
     * The close view and the option views below have no field on the unit, so these references are
     * the only handle used to clear their listeners.
     */
    public View viewClose;

    public View viewThin;

    public View viewSlim;

    public View viewNormal;

    public View viewGoodShape;

    public View viewGreatShape;

    public View viewFat;

    public View viewSingle;

    public View viewDivorced;

    public View viewNothing;

    public View viewChristian;

    public View viewCatholic;

    public View viewBuddhism;

    public View viewSmoking;

    public View viewNonSmoking;

    public View viewNever;

    public View viewModerately;

    public View viewHeavy;

    public View viewSchool;

    public TextWatcher viewSchoolTextWatcher;

    @UiThread
    public SettingsProfileEditUnit_ViewBinding(final SettingsProfileEditUnit target, View source) {
        this.target = target;

        // Reused for each listener-bearing view in turn. Each value is copied to its own field
        // before the variable moves on to the next id.
        View view;
        target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheetLayout'", BottomSheetLayout.class);
        target.titleView1 = Utils.findRequiredViewAsType(source, R.id.title_1, "field 'titleView1'", TextView.class);
        target.titleView2 = Utils.findRequiredViewAsType(source, R.id.title_2, "field 'titleView2'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.height, "field 'heightView' and method 'onHeightClick'");
        target.heightView = Utils.castView(view, R.id.height, "field 'heightView'", TextView.class);
        viewHeight = view;
        // Taps go through the library's debouncing listener, which drops a click arriving too soon
        // after the previous one, and then call the no-argument handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHeightClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.address, "field 'addressView' and method 'onAddressClick'");
        target.addressView = Utils.castView(view, R.id.address, "field 'addressView'", TextView.class);
        viewAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddressClick();
            }
        });
        // The job field is observed with a text watcher rather than a click listener.
        view = Utils.findRequiredView(source, R.id.job, "field 'jobView' and method 'onJobChanged'");
        target.jobView = Utils.castView(view, R.id.job, "field 'jobView'", TextView.class);
        viewJob = view;
        viewJobTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // Runs on every edit, before afterTextChanged. castParam casts the changed text to
                // Editable for onJobChanged and throws if it is some other CharSequence. The other
                // two callbacks are left empty.
                target.onJobChanged(Utils.castParam(p0, "onTextChanged", 0, "onJobChanged", 0, Editable.class));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(viewJobTextWatcher);
        view = Utils.findRequiredView(source, R.id.appearances, "field 'appearancesView' and method 'onAppearancesClick'");
        target.appearancesView = Utils.castView(view, R.id.appearances, "field 'appearancesView'", TextView.class);
        viewAppearances = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the height and address handlers, the appearances, personalities and
                // interests handlers receive the tapped view.
                target.onAppearancesClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personalities, "field 'personalitiesView' and method 'onPersonalitiesClick'");
        target.personalitiesView = Utils.castView(view, R.id.personalities, "field 'personalitiesView'", TextView.class);
        viewPersonalities = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPersonalitiesClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.interests, "field 'interestsView' and method 'onInterestClick'");
        target.interestsView = Utils.castView(view, R.id.interests, "field 'interestsView'", TextView.class);
        viewInterests = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInterestClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'onConfirmClick'");
        // Stored as a plain View with no cast, so any view type is accepted for this id.
        target.confirmButton = view;
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClick();
            }
        });
        // The close view only gets a listener; the unit has no field for it.
        view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
        // The six body shape options share onBodyShapeClick, which receives the tapped view to
        // tell them apart. The same pattern follows for the marriage, religion, smoking and
        // drinking groups.
        view = Utils.findRequiredView(source, R.id.thin, "method 'onBodyShapeClick'");
        viewThin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBodyShapeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.slim, "method 'onBodyShapeClick'");
        viewSlim = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBodyShapeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.normal, "method 'onBodyShapeClick'");
        viewNormal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBodyShapeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.good_shape, "method 'onBodyShapeClick'");
        viewGoodShape = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBodyShapeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.great_shape, "method 'onBodyShapeClick'");
        viewGreatShape = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBodyShapeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fat, "method 'onBodyShapeClick'");
        viewFat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBodyShapeClick(p0);
            }
        });
        // Two marriage options share onMarriageClick.
        view = Utils.findRequiredView(source, R.id.single, "method 'onMarriageClick'");
        viewSingle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMarriageClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.divorced, "method 'onMarriageClick'");
        viewDivorced = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMarriageClick(p0);
            }
        });
        // Four religion options share onReligionClick.
        view = Utils.findRequiredView(source, R.id.nothing, "method 'onReligionClick'");
        viewNothing = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReligionClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.christian, "method 'onReligionClick'");
        viewChristian = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReligionClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.catholic, "method 'onReligionClick'");
        viewCatholic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReligionClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.buddhism, "method 'onReligionClick'");
        viewBuddhism = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReligionClick(p0);
            }
        });
        // Two smoking options share onSmokingClick.
        view = Utils.findRequiredView(source, R.id.smoking, "method 'onSmokingClick'");
        viewSmoking = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSmokingClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.non_smoking, "method 'onSmokingClick'");
        viewNonSmoking = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSmokingClick(p0);
            }
        });
        // Three drinking options share onDrinkingClick.
        view = Utils.findRequiredView(source, R.id.never, "method 'onDrinkingClick'");
        viewNever = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDrinkingClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.moderately, "method 'onDrinkingClick'");
        viewModerately = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDrinkingClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.heavy, "method 'onDrinkingClick'");
        viewHeavy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDrinkingClick(p0);
            }
        });
        // Like job, school is watched for text changes. The view is kept as a plain View and cast
        // to TextView only when the watcher is attached, so a non-TextView with this id fails with
        // ClassCastException there.
        view = Utils.findRequiredView(source, R.id.school, "method 'onSchoolChanged'");
        viewSchool = view;
        viewSchoolTextWatcher = new TextWatcher() {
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
        ((TextView) view).addTextChangedListener(viewSchoolTextWatcher);

        // The option ids are looked up again to build the unit's arrays. findViewById returns the
        // same view objects that received click listeners above, so a handler can compare its
        // argument with the array entries. For example, tapping slim calls onBodyShapeClick with
        // the view at index 1 of this array, whose order is thin, slim, normal, good_shape,
        // great_shape, fat. Required lookups never yield null, so the arrays always have 6, 2, 4,
        // 2 and 3 entries.
        target.bodyShapeButtons = Utils.arrayFilteringNull(
                Utils.findRequiredView(source, R.id.thin, "field 'bodyShapeButtons'"),
                Utils.findRequiredView(source, R.id.slim, "field 'bodyShapeButtons'"),
                Utils.findRequiredView(source, R.id.normal, "field 'bodyShapeButtons'"),
                Utils.findRequiredView(source, R.id.good_shape, "field 'bodyShapeButtons'"),
                Utils.findRequiredView(source, R.id.great_shape, "field 'bodyShapeButtons'"),
                Utils.findRequiredView(source, R.id.fat, "field 'bodyShapeButtons'"));
        target.marriageButtons = Utils.arrayFilteringNull(
                Utils.findRequiredView(source, R.id.single, "field 'marriageButtons'"),
                Utils.findRequiredView(source, R.id.divorced, "field 'marriageButtons'"));
        target.religionButtons = Utils.arrayFilteringNull(
                Utils.findRequiredView(source, R.id.nothing, "field 'religionButtons'"),
                Utils.findRequiredView(source, R.id.christian, "field 'religionButtons'"),
                Utils.findRequiredView(source, R.id.catholic, "field 'religionButtons'"),
                Utils.findRequiredView(source, R.id.buddhism, "field 'religionButtons'"));
        target.smokingButtons = Utils.arrayFilteringNull(
                Utils.findRequiredView(source, R.id.smoking, "field 'smokingButtons'"),
                Utils.findRequiredView(source, R.id.non_smoking, "field 'smokingButtons'"));
        target.drinkingButtons = Utils.arrayFilteringNull(
                Utils.findRequiredView(source, R.id.never, "field 'drinkingButtons'"),
                Utils.findRequiredView(source, R.id.moderately, "field 'drinkingButtons'"),
                Utils.findRequiredView(source, R.id.heavy, "field 'drinkingButtons'"));
    }

    /**
     * target is read and cleared before anything else, so a second call sees null and throws
     * IllegalStateException. The unit's view fields are nulled first, then each stored view has
     * its listener removed and its reference dropped.
     */
    @Override
    @CallSuper
    public void unbind() {
        SettingsProfileEditUnit target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the fields the constructor assigned are cleared, including the five option button
        // arrays.
        target.bottomSheetLayout = null;
        target.titleView1 = null;
        target.titleView2 = null;
        target.scrollView = null;
        target.heightView = null;
        target.addressView = null;
        target.jobView = null;
        target.appearancesView = null;
        target.personalitiesView = null;
        target.interestsView = null;
        target.confirmButton = null;
        target.bodyShapeButtons = null;
        target.marriageButtons = null;
        target.religionButtons = null;
        target.smokingButtons = null;
        target.drinkingButtons = null;

        // Passing null detaches the debouncing listener, so a late tap cannot call into the
        // unbound unit.
        viewHeight.setOnClickListener(null);
        viewHeight = null;
        viewAddress.setOnClickListener(null);
        viewAddress = null;
        ((TextView) viewJob).removeTextChangedListener(viewJobTextWatcher);
        // Cleared only after removeTextChangedListener has used it. Nulling it first would pass
        // null to that call and leave the original watcher attached.
        viewJobTextWatcher = null;
        viewJob = null;
        viewAppearances.setOnClickListener(null);
        viewAppearances = null;
        viewPersonalities.setOnClickListener(null);
        viewPersonalities = null;
        viewInterests.setOnClickListener(null);
        viewInterests = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewThin.setOnClickListener(null);
        viewThin = null;
        viewSlim.setOnClickListener(null);
        viewSlim = null;
        viewNormal.setOnClickListener(null);
        viewNormal = null;
        viewGoodShape.setOnClickListener(null);
        viewGoodShape = null;
        viewGreatShape.setOnClickListener(null);
        viewGreatShape = null;
        viewFat.setOnClickListener(null);
        viewFat = null;
        viewSingle.setOnClickListener(null);
        viewSingle = null;
        viewDivorced.setOnClickListener(null);
        viewDivorced = null;
        viewNothing.setOnClickListener(null);
        viewNothing = null;
        viewChristian.setOnClickListener(null);
        viewChristian = null;
        viewCatholic.setOnClickListener(null);
        viewCatholic = null;
        viewBuddhism.setOnClickListener(null);
        viewBuddhism = null;
        viewSmoking.setOnClickListener(null);
        viewSmoking = null;
        viewNonSmoking.setOnClickListener(null);
        viewNonSmoking = null;
        viewNever.setOnClickListener(null);
        viewNever = null;
        viewModerately.setOnClickListener(null);
        viewModerately = null;
        viewHeavy.setOnClickListener(null);
        viewHeavy = null;
        ((TextView) viewSchool).removeTextChangedListener(viewSchoolTextWatcher);
        // Same order as for job: the watcher is removed with the stored instance before that
        // instance is dropped.
        viewSchoolTextWatcher = null;
        viewSchool = null;
    }
}
