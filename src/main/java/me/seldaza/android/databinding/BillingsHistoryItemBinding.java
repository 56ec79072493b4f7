/*
 * Typed references to the four views of one billings history row: accumulation, date, description
 * and variation, the same ids that HistoryItemUnit's binder reads from that row layout. bind
 * checks them in that order and throws a NullPointerException naming the first one absent. The
 * root must be a LinearLayoutCompat.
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
import me.seldaza.android.ui.widget.IconTextView;

public final class BillingsHistoryItemBinding implements ViewBinding {
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat rootView;

    @NonNull
    public final TextView accumulation;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView description;

    @NonNull
    public final me.seldaza.android.ui.widget.IconTextView variation;

    /**
     * Stores the references without checking them; only bind checks that none is missing.
     */
    public BillingsHistoryItemBinding(@NonNull androidx.appcompat.widget.LinearLayoutCompat rootView, @NonNull TextView accumulation, @NonNull TextView date, @NonNull TextView description, @NonNull me.seldaza.android.ui.widget.IconTextView variation) {
        this.rootView = rootView;
        this.accumulation = accumulation;
        this.date = date;
        this.description = description;
        this.variation = variation;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static BillingsHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so no attaching happens and the root's layout_ attributes are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BillingsHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the row's own root as the result, so bind sees
        // the LinearLayoutCompat rather than the parent.
        View root = inflater.inflate(R.layout.billings_history_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BillingsHistoryItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Each id is set before its lookup, so a break leaves id naming the view that was missing.
        // If date and variation are both absent, date is reported.
        missingId: {
            id = R.id.accumulation;
            TextView accumulation = ViewBindings.findChildViewById(rootView, id);
            if (accumulation == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.variation;
            // The lookup's result is cast to IconTextView, so a view with this id but another
            // class throws ClassCastException instead.
            me.seldaza.android.ui.widget.IconTextView variation = ViewBindings.findChildViewById(rootView, id);
            if (variation == null) {
                break missingId;
            }

            // The root is cast without a check; reaching this line means all four lookups found a
            // view.
            return new BillingsHistoryItemBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView,
                    accumulation, date, description, variation);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
