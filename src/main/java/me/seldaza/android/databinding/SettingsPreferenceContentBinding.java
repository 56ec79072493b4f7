/*
 * Connects the views of the settings_preference_content layout to one object with typed, final
 * fields, so callers reach each view by field instead of looking it up by id. Either inflate
 * method builds the view tree from the layout and hands its root to bind, and bind can also be
 * called on its own for a tree that already exists. bind searches the root's descendants for 28
 * ids in a fixed order and builds the binding only when every one is found, casting the root to
 * LinearLayoutCompat. The first id that is not found ends the search with a NullPointerException,
 * so no partly filled binding is ever returned.
 */
package me.seldaza.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.seldaza.android.R;
import me.seldaza.android.ui.widget.CrystalRangeSeekbar;

/**
 * A view binding for layout {@code R.layout.settings_preference_content}.
 */
public final class SettingsPreferenceContentBinding implements ViewBinding {
    public SettingsPreferenceContentBinding(@NonNull LinearLayoutCompat root,
            @NonNull TextView age, @NonNull CrystalRangeSeekbar ageRange,
            @NonNull TextView anHour, @NonNull TextView avoidCompanies,
            @NonNull TextView buddhism, @NonNull TextView catholic,
            @NonNull TextView christian, @NonNull TextView divorced,
            @NonNull TextView dontCareBody, @NonNull TextView dontCareDistance,
            @NonNull TextView dontCareDrinking, @NonNull TextView dontCareMarriage,
            @NonNull TextView dontCareReligion, @NonNull TextView dontCareSmoking, @NonNull TextView fat,
            @NonNull TextView goodShape, @NonNull TextView greatShape, @NonNull TextView heavy,
            @NonNull TextView moderately, @NonNull TextView never, @NonNull TextView nonSmoking,
            @NonNull TextView normal, @NonNull TextView nothing, @NonNull TextView single,
            @NonNull TextView slim, @NonNull TextView smoking, @NonNull TextView thin,
            @NonNull TextView twoHours) {
        this.root = root;
        this.age = age;
        this.ageRange = ageRange;
        this.anHour = anHour;
        this.avoidCompanies = avoidCompanies;
        this.buddhism = buddhism;
        this.catholic = catholic;
        this.christian = christian;
        this.divorced = divorced;
        this.dontCareBody = dontCareBody;
        this.dontCareDistance = dontCareDistance;
        this.dontCareDrinking = dontCareDrinking;
        this.dontCareMarriage = dontCareMarriage;
        this.dontCareReligion = dontCareReligion;
        this.dontCareSmoking = dontCareSmoking;
        this.fat = fat;
        this.goodShape = goodShape;
        this.greatShape = greatShape;
        this.heavy = heavy;
        this.moderately = moderately;
        this.never = never;
        this.nonSmoking = nonSmoking;
        this.normal = normal;
        this.nothing = nothing;
        this.single = single;
        this.slim = slim;
        this.smoking = smoking;
        this.thin = thin;
        this.twoHours = twoHours;
    }

    /**
     * Meets the ViewBinding contract with the narrower LinearLayoutCompat return type, so callers
     * need no cast, and returns the same object as the public root field.
     */
    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return root;
    }

    /**
     * The outermost view of the layout. Every other field is one of its descendants, since bind
     * searches only below this view.
     */
    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final TextView age;

    @NonNull
    public final CrystalRangeSeekbar ageRange;

    @NonNull
    public final TextView anHour;

    @NonNull
    public final TextView avoidCompanies;

    @NonNull
    public final TextView buddhism;

    @NonNull
    public final TextView catholic;

    @NonNull
    public final TextView christian;

    @NonNull
    public final TextView divorced;

    @NonNull
    public final TextView dontCareBody;

    @NonNull
    public final TextView dontCareDistance;

    @NonNull
    public final TextView dontCareDrinking;

    @NonNull
    public final TextView dontCareMarriage;

    @NonNull
    public final TextView dontCareReligion;

    @NonNull
    public final TextView dontCareSmoking;

    @NonNull
    public final TextView fat;

    @NonNull
    public final TextView goodShape;

    @NonNull
    public final TextView greatShape;

    @NonNull
    public final TextView heavy;

    @NonNull
    public final TextView moderately;

    @NonNull
    public final TextView never;

    @NonNull
    public final TextView nonSmoking;

    @NonNull
    public final TextView normal;

    @NonNull
    public final TextView nothing;

    @NonNull
    public final TextView single;

    @NonNull
    public final TextView slim;

    @NonNull
    public final TextView smoking;

    @NonNull
    public final TextView thin;

    @NonNull
    public final TextView twoHours;

    /**
     * With no parent, the root's layout_ attributes from the XML are not turned into layout params
     * and the root is not attached. The caller must add getRoot() to a container itself.
     */
    @NonNull
    public static SettingsPreferenceContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it.
     */
    @NonNull
    public static SettingsPreferenceContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching. The parent is still passed so the
        // inflater can build fitting layout params for the root, and with false the call returns
        // the inflated root rather than parent; bind must search the inflated root.
        View root = inflater.inflate(R.layout.settings_preference_content, parent, false);
        if (attachToParent) {
            // addView(View) appends the root as the last child of parent, before bind has checked
            // any view.
            parent.addView(root);
        }
        // If a required view is absent, bind's NullPointerException propagates, and when
        // attachToParent was true the root stays attached to parent.
        return bind(root);
    }

    /**
     * Works on any existing tree built from this layout. The cast of rootView to
     * LinearLayoutCompat happens only in the final return, so a tree that lacks a child fails with
     * the missing-view exception before a wrong root type can be noticed.
     */
    @NonNull
    public static SettingsPreferenceContentBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that, after a break, the code below the block can
        // still read which id was being sought.
        int id;
        // The labelled block is the single exit for all failures: each null lookup breaks to the
        // shared error path instead of repeating the throw. On success the block ends in a return,
        // so it is never left by falling through.
        missingId: {
            id = R.id.age;
            // findChildViewById searches only the descendants of rootView, not rootView itself,
            // and returns null when no view carries the id. The assignment casts the result to the
            // local's type, so a view of another class under this id throws ClassCastException
            // rather than reaching the missing-view message.
            TextView age = ViewBindings.findChildViewById(rootView, id);
            if (age == null) {
                // Leaves id set to R.id.age, which the error path turns into a resource name.
                break missingId;
            }

            id = R.id.age_range;
            CrystalRangeSeekbar ageRange = ViewBindings.findChildViewById(rootView, id);
            if (ageRange == null) {
                break missingId;
            }

            id = R.id.an_hour;
            TextView anHour = ViewBindings.findChildViewById(rootView, id);
            if (anHour == null) {
                break missingId;
            }

            id = R.id.avoid_companies;
            TextView avoidCompanies = ViewBindings.findChildViewById(rootView, id);
            if (avoidCompanies == null) {
                break missingId;
            }

            id = R.id.buddhism;
            TextView buddhism = ViewBindings.findChildViewById(rootView, id);
            if (buddhism == null) {
                break missingId;
            }

            id = R.id.catholic;
            TextView catholic = ViewBindings.findChildViewById(rootView, id);
            if (catholic == null) {
                break missingId;
            }

            id = R.id.christian;
            TextView christian = ViewBindings.findChildViewById(rootView, id);
            if (christian == null) {
                break missingId;
            }

            id = R.id.divorced;
            TextView divorced = ViewBindings.findChildViewById(rootView, id);
            if (divorced == null) {
                break missingId;
            }

            id = R.id.dont_care_body;
            TextView dontCareBody = ViewBindings.findChildViewById(rootView, id);
            if (dontCareBody == null) {
                break missingId;
            }

            id = R.id.dont_care_distance;
            TextView dontCareDistance = ViewBindings.findChildViewById(rootView, id);
            if (dontCareDistance == null) {
                break missingId;
            }

            id = R.id.dont_care_drinking;
            TextView dontCareDrinking = ViewBindings.findChildViewById(rootView, id);
            if (dontCareDrinking == null) {
                break missingId;
            }

            id = R.id.dont_care_marriage;
            TextView dontCareMarriage = ViewBindings.findChildViewById(rootView, id);
            if (dontCareMarriage == null) {
                break missingId;
            }

            id = R.id.dont_care_religion;
            TextView dontCareReligion = ViewBindings.findChildViewById(rootView, id);
            if (dontCareReligion == null) {
                break missingId;
            }

            id = R.id.dont_care_smoking;
            TextView dontCareSmoking = ViewBindings.findChildViewById(rootView, id);
            if (dontCareSmoking == null) {
                break missingId;
            }

            id = R.id.fat;
            TextView fat = ViewBindings.findChildViewById(rootView, id);
            if (fat == null) {
                break missingId;
            }

            id = R.id.good_shape;
            TextView goodShape = ViewBindings.findChildViewById(rootView, id);
            if (goodShape == null) {
                break missingId;
            }

            id = R.id.great_shape;
            TextView greatShape = ViewBindings.findChildViewById(rootView, id);
            if (greatShape == null) {
                break missingId;
            }

            id = R.id.heavy;
            TextView heavy = ViewBindings.findChildViewById(rootView, id);
            if (heavy == null) {
                break missingId;
            }

            id = R.id.moderately;
            TextView moderately = ViewBindings.findChildViewById(rootView, id);
            if (moderately == null) {
                break missingId;
            }

            id = R.id.never;
            TextView never = ViewBindings.findChildViewById(rootView, id);
            if (never == null) {
                break missingId;
            }

            id = R.id.non_smoking;
            TextView nonSmoking = ViewBindings.findChildViewById(rootView, id);
            if (nonSmoking == null) {
                break missingId;
            }

            id = R.id.normal;
            TextView normal = ViewBindings.findChildViewById(rootView, id);
            if (normal == null) {
                break missingId;
            }

            id = R.id.nothing;
            TextView nothing = ViewBindings.findChildViewById(rootView, id);
            if (nothing == null) {
                break missingId;
            }

            id = R.id.single;
            TextView single = ViewBindings.findChildViewById(rootView, id);
            if (single == null) {
                break missingId;
            }

            id = R.id.slim;
            TextView slim = ViewBindings.findChildViewById(rootView, id);
            if (slim == null) {
                break missingId;
            }

            id = R.id.smoking;
            TextView smoking = ViewBindings.findChildViewById(rootView, id);
            if (smoking == null) {
                break missingId;
            }

            id = R.id.thin;
            TextView thin = ViewBindings.findChildViewById(rootView, id);
            if (thin == null) {
                break missingId;
            }

            id = R.id.two_hours;
            TextView twoHours = ViewBindings.findChildViewById(rootView, id);
            if (twoHours == null) {
                break missingId;
            }

            // Every local is non-null at this point, which matches the constructor's @NonNull
            // parameters.
            return new SettingsPreferenceContentBinding((LinearLayoutCompat) rootView, age, ageRange,
                    anHour, avoidCompanies, buddhism, catholic, christian, divorced, dontCareBody,
                    dontCareDistance, dontCareDrinking, dontCareMarriage, dontCareReligion, dontCareSmoking, fat, goodShape, greatShape, heavy,
                    moderately, never, nonSmoking, normal, nothing, single, slim, smoking, thin,
                    twoHours);
        }
        // Reached only when a lookup above broke out, so id still holds the id of the first
        // missing view. getResourceName returns the full form: if every view before fat was found
        // but fat was not, the message ends with "me.seldaza.android:id/fat".
        String missingId = rootView.getResources().getResourceName(id);
        // If id had no resource entry, getResourceName would throw Resources.NotFoundException
        // first, and that exception would leave bind instead of this one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
