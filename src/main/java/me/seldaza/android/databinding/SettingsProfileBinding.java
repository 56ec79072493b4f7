/*
 * Links the settings_profile layout to typed, final fields so code can reach its views without id
 * lookups. The inflate methods build the tree and pass its root to bind. bind searches the root's
 * descendants in a fixed order and returns a binding only when every search succeeds. The root
 * view is stored twice, as root and as container, because container is taken by casting rootView
 * rather than by searching for it. The first id that cannot be found ends bind with a
 * NullPointerException that names it.
 */
package me.seldaza.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * A view binding for layout {@code R.layout.settings_profile}.
 */
public final class SettingsProfileBinding implements ViewBinding {
    /**
     * Stores each view as given, with nothing checked. Several parameters share a type (TextView,
     * LinearLayoutCompat, FlowLayout), so two swapped arguments still compile but bind the wrong
     * views; bind passes them in declaration order. When the constructor is called from bind, root
     * and container are the same object.
     */
    public SettingsProfileBinding(@NonNull LinearLayoutCompat root, @NonNull FlowLayout appearances,
            @NonNull TextView appearancesHint, @NonNull TextView bio1, @NonNull TextView bio2,
            @NonNull LinearLayoutCompat card, @NonNull ImageView close,
            @NonNull LinearLayoutCompat container, @NonNull LinearLayoutCompat editAppearances,
            @NonNull LinearLayoutCompat editGreeting,
            @NonNull LinearLayoutCompat editInterests,
            @NonNull LinearLayoutCompat editPersonalities,
            @NonNull LinearLayoutCompat editProfile, @NonNull TextView greeting,
            @NonNull FlowLayout interests, @NonNull TextView interestsHint, @NonNull ImageView logo,
            @NonNull TextView name, @NonNull FlowLayout personalities,
            @NonNull TextView personalitiesHint, @NonNull RoundedImageView photo,
            @NonNull TextView placeholder, @NonNull TextView title,
            @NonNull LinearLayoutCompat toolbar) {
        this.root = root;
        this.appearances = appearances;
        this.appearancesHint = appearancesHint;
        this.bio1 = bio1;
        this.bio2 = bio2;
        this.card = card;
        this.close = close;
        this.container = container;
        this.editAppearances = editAppearances;
        this.editGreeting = editGreeting;
        this.editInterests = editInterests;
        this.editPersonalities = editPersonalities;
        this.editProfile = editProfile;
        this.greeting = greeting;
        this.interests = interests;
        this.interestsHint = interestsHint;
        this.logo = logo;
        this.name = name;
        this.personalities = personalities;
        this.personalitiesHint = personalitiesHint;
        this.photo = photo;
        this.placeholder = placeholder;
        this.title = title;
        this.toolbar = toolbar;
    }

    /**
     * Returns the root field as LinearLayoutCompat, so callers get the narrower type without a
     * cast.
     */
    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return root;
    }

    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final FlowLayout appearances;

    @NonNull
    public final TextView appearancesHint;

    @NonNull
    public final TextView bio1;

    @NonNull
    public final TextView bio2;

    @NonNull
    public final LinearLayoutCompat card;

    @NonNull
    public final ImageView close;

    /**
     * When built by bind, this is the same object as root: the outer layout itself, not one of its
     * descendants.
     */
    @NonNull
    public final LinearLayoutCompat container;

    @NonNull
    public final LinearLayoutCompat editAppearances;

    @NonNull
    public final LinearLayoutCompat editGreeting;

    @NonNull
    public final LinearLayoutCompat editInterests;

    @NonNull
    public final LinearLayoutCompat editPersonalities;

    @NonNull
    public final LinearLayoutCompat editProfile;

    @NonNull
    public final TextView greeting;

    @NonNull
    public final FlowLayout interests;

    @NonNull
    public final TextView interestsHint;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final TextView name;

    @NonNull
    public final FlowLayout personalities;

    @NonNull
    public final TextView personalitiesHint;

    @NonNull
    public final RoundedImageView photo;

    @NonNull
    public final TextView placeholder;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayoutCompat toolbar;

    /**
     * Without a parent, the root is neither attached nor given layout params from its XML layout_
     * attributes, so the caller must add it to a container later.
     */
    @NonNull
    public static SettingsProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; otherwise addView is called on null.
     */
    @NonNull
    public static SettingsProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the new root rather than parent, which is
        // the view bind needs. parent is still passed so it can shape the root's layout params.
        View root = inflater.inflate(R.layout.settings_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws, a root already added to parent stays attached.
        return bind(root);
    }

    /**
     * Checks the views in the order the locals appear and stops at the first gap. If rootView is
     * not a LinearLayoutCompat, the container cast throws ClassCastException, but only after
     * appearances through close have all been found.
     */
    @NonNull
    public static SettingsProfileBinding bind(@NonNull View rootView) {
        int id;
        // Each failed search breaks to the code after this block with id still naming the view
        // that was sought. Success returns from inside the block, so the error path is reached
        // only through a break.
        missingId: {
            id = R.id.appearances;
            // The assignment casts the found view to FlowLayout, so a view of another class under
            // this id throws ClassCastException rather than the missing-view error.
            FlowLayout appearances = ViewBindings.findChildViewById(rootView, id);
            if (appearances == null) {
                break missingId;
            }

            id = R.id.appearances_hint;
            TextView appearancesHint = ViewBindings.findChildViewById(rootView, id);
            if (appearancesHint == null) {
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

            // The root is used here without a search: findChildViewById looks only below rootView,
            // so it could never return the root. This cast neither changes id nor checks for null.
            LinearLayoutCompat container = (LinearLayoutCompat) rootView;

            id = R.id.edit_appearances;
            LinearLayoutCompat editAppearances = ViewBindings.findChildViewById(rootView, id);
            if (editAppearances == null) {
                break missingId;
            }

            id = R.id.edit_greeting;
            LinearLayoutCompat editGreeting = ViewBindings.findChildViewById(rootView, id);
            if (editGreeting == null) {
                break missingId;
            }

            id = R.id.edit_interests;
            LinearLayoutCompat editInterests = ViewBindings.findChildViewById(rootView, id);
            if (editInterests == null) {
                break missingId;
            }

            id = R.id.edit_personalities;
            LinearLayoutCompat editPersonalities = ViewBindings.findChildViewById(rootView, id);
            if (editPersonalities == null) {
                break missingId;
            }

            id = R.id.edit_profile;
            LinearLayoutCompat editProfile = ViewBindings.findChildViewById(rootView, id);
            if (editProfile == null) {
                break missingId;
            }

            id = R.id.greeting;
            TextView greeting = ViewBindings.findChildViewById(rootView, id);
            if (greeting == null) {
                break missingId;
            }

            id = R.id.interests;
            FlowLayout interests = ViewBindings.findChildViewById(rootView, id);
            if (interests == null) {
                break missingId;
            }

            id = R.id.interests_hint;
            TextView interestsHint = ViewBindings.findChildViewById(rootView, id);
            if (interestsHint == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.personalities;
            FlowLayout personalities = ViewBindings.findChildViewById(rootView, id);
            if (personalities == null) {
                break missingId;
            }

            id = R.id.personalities_hint;
            TextView personalitiesHint = ViewBindings.findChildViewById(rootView, id);
            if (personalitiesHint == null) {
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

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            LinearLayoutCompat toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // This cast applies to the same object already cast to container, so it cannot fail
            // once the earlier cast has passed; root and container end up identical.
            return new SettingsProfileBinding((LinearLayoutCompat) rootView, appearances,
                    appearancesHint, bio1, bio2, card, close, container, editAppearances,
                    editGreeting, editInterests, editPersonalities, editProfile, greeting,
                    interests, interestsHint, logo, name, personalities, personalitiesHint, photo,
                    placeholder, title, toolbar);
        }
        // id names the first missing view. For example, if the search stops at photo, the message
        // ends with "me.seldaza.android:id/photo".
        String missingId = rootView.getResources().getResourceName(id);
        // If id had no resource entry, getResourceName would throw Resources.NotFoundException,
        // and that exception would replace this one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
