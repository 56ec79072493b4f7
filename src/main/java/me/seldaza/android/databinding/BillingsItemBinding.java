/*
 * Typed references to the views of the billings item layout: discount, fixed price, price and an
 * IconTextView title. The inflate overloads build the layout and hand its root to bind, which
 * looks up the four ids in that order and throws a NullPointerException naming the first one
 * absent.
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

public final class BillingsItemBinding implements ViewBinding {
    /**
     * The layout's root, which getRoot returns; bind casts it to LinearLayoutCompat without a
     * check.
     */
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat rootView;

    @NonNull
    public final TextView discount;

    @NonNull
    public final TextView fixedPrice;

    @NonNull
    public final TextView price;

    @NonNull
    public final me.seldaza.android.ui.widget.IconTextView title;

    public BillingsItemBinding(@NonNull androidx.appcompat.widget.LinearLayoutCompat rootView, @NonNull TextView discount, @NonNull TextView fixedPrice, @NonNull TextView price, @NonNull me.seldaza.android.ui.widget.IconTextView title) {
        this.rootView = rootView;
        this.discount = discount;
        this.fixedPrice = fixedPrice;
        this.price = price;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static BillingsItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BillingsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below, so bind always receives the item's root. A true
        // attachToParent with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.billings_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BillingsItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // id tracks the lookup in progress, and a break exits with it still set. So if price is
        // missing, the message names price even when title is missing too.
        missingId: {
            id = R.id.discount;
            TextView discount = ViewBindings.findChildViewById(rootView, id);
            if (discount == null) {
                break missingId;
            }

            id = R.id.fixed_price;
            TextView fixedPrice = ViewBindings.findChildViewById(rootView, id);
            if (fixedPrice == null) {
                break missingId;
            }

            id = R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = R.id.title;
            // title here is an IconTextView, unlike the plain TextView title of the billings
            // layout; a view of a different class under this id throws ClassCastException.
            me.seldaza.android.ui.widget.IconTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new BillingsItemBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView,
                    discount, fixedPrice, price, title);
        }
        // getResourceName turns the numeric id into a readable name for the NullPointerException
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
