/*
 * View binding for the name-card details sheet: it holds typed, final references to the layout's
 * views, so callers read fields instead of calling findViewById. inflate builds the layout and
 * hands its root to bind. bind casts the root, looks up each child by ID in a fixed order, and
 * either builds the binding or throws naming the first missing view. Every field except payback is
 * non-null once a binding exists, and the root also fills the bottomSheet field.
 */
package me.seldaza.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nex3z.flowlayout.FlowLayout;

import me.seldaza.android.R;
import me.seldaza.android.ui.widget.IconTextView;
import me.seldaza.android.ui.widget.TimerView;
import me.seldaza.android.ui.widget.bottomsheet.BottomSheetLayout;

/**
 * A view binding for layout {@code R.layout.name_cards_details}.
 */
public final class NameCardsDetailsBinding implements ViewBinding {
    /**
     * Stores each view exactly as passed and does no lookups or checks of its own. Only bind
     * guarantees that the required views are present and of the right class.
     */
    public NameCardsDetailsBinding(@NonNull BottomSheetLayout root,
            @NonNull LinearLayoutCompat action, @NonNull ImageView actionIcon,
            @NonNull TextView actionText, @NonNull FlowLayout appearances,
            @NonNull TextView appearancesTitle, @NonNull TextView bio1, @NonNull TextView bio2,
            @NonNull BottomSheetLayout bottomSheet, @NonNull LinearLayoutCompat card,
            @NonNull ImageView close, @NonNull TextView greeting, @NonNull TextView history,
            @NonNull FlowLayout interests, @NonNull TextView interestsTitle,
            @NonNull ImageView logo, @NonNull ImageView menu, @NonNull TextView name,
            @Nullable ViewStub payback, @NonNull FlowLayout personalities,
            @NonNull TextView personalitiesTitle, @NonNull RoundedImageView photo,
            @NonNull TextView placeholder, @NonNull ImageView quit, @NonNull TimerView timer,
            @NonNull TextView title, @NonNull LinearLayoutCompat want,
            @NonNull IconTextView wantText) {
        this.root = root;
        this.action = action;
        this.actionIcon = actionIcon;
        this.actionText = actionText;
        this.appearances = appearances;
        this.appearancesTitle = appearancesTitle;
        this.bio1 = bio1;
        this.bio2 = bio2;
        this.bottomSheet = bottomSheet;
        this.card = card;
        this.close = close;
        this.greeting = greeting;
        this.history = history;
        this.interests = interests;
        this.interestsTitle = interestsTitle;
        this.logo = logo;
        this.menu = menu;
        this.name = name;
        this.payback = payback;
        this.personalities = personalities;
        this.personalitiesTitle = personalitiesTitle;
        this.photo = photo;
        this.placeholder = placeholder;
        this.quit = quit;
        this.timer = timer;
        this.title = title;
        this.want = want;
        this.wantText = wantText;
    }

    /**
     * Returns the same BottomSheetLayout as the bottomSheet field when the binding comes from
     * bind.
     */
    @Override
    @NonNull
    public BottomSheetLayout getRoot() {
        return root;
    }

    @NonNull
    public final BottomSheetLayout root;

    @NonNull
    public final LinearLayoutCompat action;

    @NonNull
    public final ImageView actionIcon;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final FlowLayout appearances;

    @NonNull
    public final TextView appearancesTitle;

    @NonNull
    public final TextView bio1;

    @NonNull
    public final TextView bio2;

    /**
     * Same object as root when the binding comes from bind, because bind uses the root for both.
     */
    @NonNull
    public final BottomSheetLayout bottomSheet;

    @NonNull
    public final LinearLayoutCompat card;

    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView greeting;

    @NonNull
    public final TextView history;

    @NonNull
    public final FlowLayout interests;

    @NonNull
    public final TextView interestsTitle;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final ImageView menu;

    @NonNull
    public final TextView name;

    /**
     * The stub leaves the hierarchy once inflated, so a binding made after that has no stub.
     */
    @Nullable
    public final ViewStub payback;

    @NonNull
    public final FlowLayout personalities;

    @NonNull
    public final TextView personalitiesTitle;

    @NonNull
    public final RoundedImageView photo;

    @NonNull
    public final TextView placeholder;

    @NonNull
    public final ImageView quit;

    @NonNull
    public final TimerView timer;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayoutCompat want;

    @NonNull
    public final IconTextView wantText;

    /**
     * Inflates with no parent, so the root's layout params from the XML are not applied and the
     * root is left detached.
     */
    @NonNull
    public static NameCardsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, if given, only supplies layout params during inflation. When attachToParent is
     * true and bind then throws, the root has already been added to the parent.
     */
    @NonNull
    public static NameCardsDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.name_cards_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs the same checks as a direct bind call, so an inflated layout that lacks a required
        // view fails here.
        return bind(root);
    }

    /**
     * Works on any already-inflated hierarchy. ViewBindings.findChildViewById searches only the
     * descendants of rootView, which is why the root itself is taken by a cast and not by a
     * lookup.
     */
    @NonNull
    public static NameCardsDetailsBinding bind(@NonNull View rootView) {
        // bottomSheet is the root itself, so a root that is not a BottomSheetLayout throws
        // ClassCastException before any lookup.
        BottomSheetLayout bottomSheet = (BottomSheetLayout) rootView;

        // Assigned before each lookup, so after a break it still holds the ID that failed.
        int id;
        // The first lookup to return null leaves this block, and only that view's id is reported.
        missingId: {
            // For example, if both action and name were absent, the exception names action, since
            // it is checked first.
            id = R.id.action;
            // The generic return type is inferred from the variable. A view that has this ID but
            // another class fails with ClassCastException, not with the missing-view error.
            LinearLayoutCompat action = ViewBindings.findChildViewById(rootView, id);
            if (action == null) {
                break missingId;
            }

            id = R.id.action_icon;
            ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
            if (actionIcon == null) {
                break missingId;
            }

            id = R.id.action_text;
            TextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.appearances;
            FlowLayout appearances = ViewBindings.findChildViewById(rootView, id);
            if (appearances == null) {
                break missingId;
            }

            id = R.id.appearances_title;
            TextView appearancesTitle = ViewBindings.findChildViewById(rootView, id);
            if (appearancesTitle == null) {
                break missingId;
            }

            id = R.id.bio1;
            TextView bio1 = ViewBindings.findChildViewById(rootView, id);
            if (bio1 == null) {
                break missingId;
            }

            id = R.id.bio2;
            TextView bio2 = ViewBindings.findChildViewById(rootView, id);
            if (bio2 == null) {
                break missingId;
            }

            id = R.id.card;
            LinearLayoutCompat card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.greeting;
            TextView greeting = ViewBindings.findChildViewById(rootView, id);
            if (greeting == null) {
                break missingId;
            }

            // Lookups run in alphabetical order of the ID names, so the reported view is the
            // alphabetically first absent one.
            id = R.id.history;
            TextView history = ViewBindings.findChildViewById(rootView, id);
            if (history == null) {
                break missingId;
            }

            id = R.id.interests;
            FlowLayout interests = ViewBindings.findChildViewById(rootView, id);
            if (interests == null) {
                break missingId;
            }

            id = R.id.interests_title;
            TextView interestsTitle = ViewBindings.findChildViewById(rootView, id);
            if (interestsTitle == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.menu;
            ImageView menu = ViewBindings.findChildViewById(rootView, id);
            if (menu == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // Not required: NameCardsDetailsUnit binds again after inflating the stub, and the stub
            // is then gone.
            id = R.id.payback;
            // A null here becomes the payback field. There is no break, so binding goes on to
            // personalities.
            ViewStub payback = ViewBindings.findChildViewById(rootView, id);

            id = R.id.personalities;
            FlowLayout personalities = ViewBindings.findChildViewById(rootView, id);
            if (personalities == null) {
                break missingId;
            }

            id = R.id.personalities_title;
            TextView personalitiesTitle = ViewBindings.findChildViewById(rootView, id);
            if (personalitiesTitle == null) {
                break missingId;
            }

            id = R.id.photo;
            RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
            if (photo == null) {
                break missingId;
            }

            id = R.id.placeholder;
            TextView placeholder = ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) {
                break missingId;
            }

            id = R.id.quit;
            ImageView quit = ViewBindings.findChildViewById(rootView, id);
            if (quit == null) {
                break missingId;
            }

            // Custom widgets such as TimerView and IconTextView are found by ID like any other
            // view; their class matters only for the implicit cast.
            id = R.id.timer;
            TimerView timer = ViewBindings.findChildViewById(rootView, id);
            if (timer == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.want;
            LinearLayoutCompat want = ViewBindings.findChildViewById(rootView, id);
            if (want == null) {
                break missingId;
            }

            id = R.id.want_text;
            IconTextView wantText = ViewBindings.findChildViewById(rootView, id);
            if (wantText == null) {
                break missingId;
            }

            // This second cast always succeeds, because the cast to bottomSheet at the top has
            // already passed. It runs only after every required child was found.
            return new NameCardsDetailsBinding((BottomSheetLayout) rootView, action, actionIcon,
                    actionText, appearances, appearancesTitle, bio1, bio2, bottomSheet, card,
                    close, greeting, history, interests, interestsTitle, logo, menu, name, payback,
                    personalities, personalitiesTitle, photo, placeholder, quit, timer, title,
                    want, wantText);
        }
        // getResourceName turns the numeric ID into its package:type/entry form for the message.
        // This line is reached only through a break, since the success path returns inside the
        // block.
        String missingId = rootView.getResources().getResourceName(id);
        // A partial binding is never returned: any missing required view ends in this throw.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
