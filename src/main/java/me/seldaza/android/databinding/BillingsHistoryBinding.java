/*
 * Typed references to the views of the billings history layout: the close button, the RecyclerView
 * and the toolbar, with the root serving as container. inflate creates the layout, and bind checks
 * the three ids in order, throwing a NullPointerException that names the first one absent.
 */
package me.seldaza.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.seldaza.android.R;

public final class BillingsHistoryBinding implements ViewBinding {
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat rootView;

    @NonNull
    public final ImageView close;

    /**
     * The same object as rootView; bind does not look it up.
     */
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat container;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat toolbar;

    public BillingsHistoryBinding(@NonNull androidx.appcompat.widget.LinearLayoutCompat rootView, @NonNull ImageView close, @NonNull androidx.appcompat.widget.LinearLayoutCompat container, @NonNull RecyclerView recycler, @NonNull androidx.appcompat.widget.LinearLayoutCompat toolbar) {
        this.rootView = rootView;
        this.close = close;
        this.container = container;
        this.recycler = recycler;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the inflater does not apply the root's layout_ attributes from the XML.
     */
    @NonNull
    public static BillingsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BillingsHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here. Attaching, when requested, is done by
        // addView below and needs a non-null parent.
        View root = inflater.inflate(R.layout.billings_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BillingsHistoryBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // id is assigned before every search, so after a break it holds the failing id. close is
        // checked before recycler, so if both are missing the message names close.
        missingId: {
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            // A root that is not a LinearLayoutCompat fails here with ClassCastException rather
            // than the missing-view exception.
            androidx.appcompat.widget.LinearLayoutCompat container = (androidx.appcompat.widget.LinearLayoutCompat) rootView;

            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.toolbar;
            androidx.appcompat.widget.LinearLayoutCompat toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new BillingsHistoryBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView,
                    close, container, recycler, toolbar);
        }
        // The numeric id becomes its resource name, in the form package:id/recycler, for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
