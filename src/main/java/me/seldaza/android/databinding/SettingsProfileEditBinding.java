/*
 * Maps the settings_profile_edit layout, whose outer view is a BottomSheetLayout, to typed, final
 * fields. inflate builds the tree and defers to bind. bind casts the root first, then searches its
 * descendants for six ids in order, and returns a binding only if all six are found. The root is
 * exposed twice, as root and as bottomSheet, and both hold the same BottomSheetLayout.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.seldaza.android.R;
import me.seldaza.android.ui.widget.bottomsheet.BottomSheetLayout;

/**
 * A view binding for layout {@code R.layout.settings_profile_edit}.
 */
public final class SettingsProfileEditBinding implements ViewBinding {
    /**
     * Stores the views without checking them. When called from bind, root and bottomSheet receive
     * the same object.
     */
    public SettingsProfileEditBinding(@NonNull BottomSheetLayout root,
            @NonNull BottomSheetLayout bottomSheet, @NonNull ImageView close,
            @NonNull TextView confirm, @NonNull NestedScrollView scroll, @NonNull TextView title1,
            @NonNull TextView title2, @NonNull LinearLayoutCompat toolbar) {
        this.root = root;
        this.bottomSheet = bottomSheet;
        this.close = close;
        this.confirm = confirm;
        this.scroll = scroll;
        this.title1 = title1;
        this.title2 = title2;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public BottomSheetLayout getRoot() {
        return root;
    }

    @NonNull
    public final BottomSheetLayout root;

    @NonNull
    public final BottomSheetLayout bottomSheet;

    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView confirm;

    @NonNull
    public final NestedScrollView scroll;

    @NonNull
    public final TextView title1;

    @NonNull
    public final TextView title2;

    @NonNull
    public final LinearLayoutCompat toolbar;

    @NonNull
    public static SettingsProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsProfileEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the inflated root, not parent, reaches bind, while
        // parent, if given, only supplies layout params. With attachToParent true, a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.settings_profile_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsProfileEditBinding bind(@NonNull View rootView) {
        // The root cast runs before any lookup, so a root of another type throws
        // ClassCastException even when every child exists. The root is cast instead of searched
        // for because findChildViewById skips rootView itself.
        BottomSheetLayout bottomSheet = (BottomSheetLayout) rootView;

        int id;
        // Any failed lookup breaks out of this block with id naming the view it sought; on success
        // the block returns from inside.
        missingId: {
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.confirm;
            TextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.scroll;
            NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            id = R.id.title_1;
            TextView title1 = ViewBindings.findChildViewById(rootView, id);
            if (title1 == null) {
                break missingId;
            }

            id = R.id.title_2;
            TextView title2 = ViewBindings.findChildViewById(rootView, id);
            if (title2 == null) {
                break missingId;
            }

            id = R.id.toolbar;
            LinearLayoutCompat toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // This second cast is on the same object as bottomSheet, so it cannot fail after the
            // first one succeeded.
            return new SettingsProfileEditBinding((BottomSheetLayout) rootView, bottomSheet, close,
                    confirm, scroll, title1, title2, toolbar);
        }
        // For example, a layout without the confirm view produces a message ending with
        // "me.seldaza.android:id/confirm".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
