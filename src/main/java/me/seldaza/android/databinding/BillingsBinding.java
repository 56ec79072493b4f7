/*
 * Holds typed references to the views of the billings layout. The inflate overloads create that
 * layout and pass its root to bind, which looks up nineteen required views below the root in a
 * fixed order and then builds the binding. If any of them is missing, bind throws a
 * NullPointerException that names the first absent id. The root itself must be a
 * LinearLayoutCompat, because it is cast directly and also serves as container.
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

import com.daasuu.cat.CountAnimationTextView;

import me.seldaza.android.R;
import me.seldaza.android.ui.widget.IconTextView;

public final class BillingsBinding implements ViewBinding {
    /**
     * This is the same object as container; it is kept separately as the value getRoot returns.
     */
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat rootView;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat appReview;

    @NonNull
    public final me.seldaza.android.ui.widget.IconTextView appReviewBeans;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat beans;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat blogViral;

    @NonNull
    public final me.seldaza.android.ui.widget.IconTextView blogViralBeans;

    @NonNull
    public final ImageView close;

    /**
     * Not found by id; bind sets it to the root view itself.
     */
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat container;

    /**
     * A count-animating text view from an external library; bind requires it like every other
     * view.
     */
    @NonNull
    public final CountAnimationTextView count;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat email;

    @NonNull
    public final me.seldaza.android.ui.widget.IconTextView emailBeans;

    @NonNull
    public final TextView history;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat like;

    @NonNull
    public final me.seldaza.android.ui.widget.IconTextView likeBeans;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat products;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat recommend;

    @NonNull
    public final me.seldaza.android.ui.widget.IconTextView recommendBeans;

    @NonNull
    public final TextView title;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat toolbar;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat welcome;

    @NonNull
    public final me.seldaza.android.ui.widget.IconTextView welcomeBeans;

    /**
     * Stores each reference as given without checking it; only bind makes sure none is null.
     */
    public BillingsBinding(@NonNull androidx.appcompat.widget.LinearLayoutCompat rootView, @NonNull androidx.appcompat.widget.LinearLayoutCompat appReview, @NonNull me.seldaza.android.ui.widget.IconTextView appReviewBeans, @NonNull androidx.appcompat.widget.LinearLayoutCompat beans, @NonNull androidx.appcompat.widget.LinearLayoutCompat blogViral, @NonNull me.seldaza.android.ui.widget.IconTextView blogViralBeans, @NonNull ImageView close, @NonNull androidx.appcompat.widget.LinearLayoutCompat container, @NonNull CountAnimationTextView count, @NonNull androidx.appcompat.widget.LinearLayoutCompat email, @NonNull me.seldaza.android.ui.widget.IconTextView emailBeans, @NonNull TextView history, @NonNull androidx.appcompat.widget.LinearLayoutCompat like, @NonNull me.seldaza.android.ui.widget.IconTextView likeBeans, @NonNull androidx.appcompat.widget.LinearLayoutCompat products, @NonNull androidx.appcompat.widget.LinearLayoutCompat recommend, @NonNull me.seldaza.android.ui.widget.IconTextView recommendBeans, @NonNull TextView title, @NonNull androidx.appcompat.widget.LinearLayoutCompat toolbar, @NonNull androidx.appcompat.widget.LinearLayoutCompat welcome, @NonNull me.seldaza.android.ui.widget.IconTextView welcomeBeans) {
        this.rootView = rootView;
        this.appReview = appReview;
        this.appReviewBeans = appReviewBeans;
        this.beans = beans;
        this.blogViral = blogViral;
        this.blogViralBeans = blogViralBeans;
        this.close = close;
        this.container = container;
        this.count = count;
        this.email = email;
        this.emailBeans = emailBeans;
        this.history = history;
        this.like = like;
        this.likeBeans = likeBeans;
        this.products = products;
        this.recommend = recommend;
        this.recommendBeans = recommendBeans;
        this.title = title;
        this.toolbar = toolbar;
        this.welcome = welcome;
        this.welcomeBeans = welcomeBeans;
    }

    /**
     * Returns LinearLayoutCompat rather than View, which narrows the ViewBinding return type.
     */
    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the inflater does not apply the root's layout_ attributes from the XML,
     * and nothing is attached.
     */
    @NonNull
    public static BillingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Creates the billings layout and binds it; when attaching is requested, this method does it,
     * not the inflater.
     */
    @NonNull
    public static BillingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the root's layout parameters are built for it. Passing false
        // stops the inflater from adding the view, so bind receives the layout's own root rather
        // than the parent.
        View root = inflater.inflate(R.layout.billings, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup stores its id in id before searching, so breaking out of the labeled block
     * leaves id holding the one that failed. Because the order is fixed, the first missing view in
     * this sequence is the one reported: if both close and title are absent, the message names
     * close.
     */
    @NonNull
    public static BillingsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.app_review;
            // findChildViewById returns its result cast to the variable's type, so a view with
            // this id but a different class fails with ClassCastException rather than taking the
            // missing-view path.
            androidx.appcompat.widget.LinearLayoutCompat appReview = ViewBindings.findChildViewById(rootView, id);
            if (appReview == null) {
                break missingId;
            }

            // Each row container, such as app_review, has a separate IconTextView id, and each of
            // the two is required on its own.
            id = R.id.app_review_beans;
            me.seldaza.android.ui.widget.IconTextView appReviewBeans = ViewBindings.findChildViewById(rootView, id);
            if (appReviewBeans == null) {
                break missingId;
            }

            id = R.id.beans;
            androidx.appcompat.widget.LinearLayoutCompat beans = ViewBindings.findChildViewById(rootView, id);
            if (beans == null) {
                break missingId;
            }

            id = R.id.blog_viral;
            androidx.appcompat.widget.LinearLayoutCompat blogViral = ViewBindings.findChildViewById(rootView, id);
            if (blogViral == null) {
                break missingId;
            }

            id = R.id.blog_viral_beans;
            me.seldaza.android.ui.widget.IconTextView blogViralBeans = ViewBindings.findChildViewById(rootView, id);
            if (blogViralBeans == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            // The root is used for container without a lookup or a null check; a root of another
            // type fails here with ClassCastException instead of the missing-view exception.
            androidx.appcompat.widget.LinearLayoutCompat container = (androidx.appcompat.widget.LinearLayoutCompat) rootView;

            // The library text view is checked the same way; its cast happens inside the generic
            // lookup.
            id = R.id.count;
            CountAnimationTextView count = ViewBindings.findChildViewById(rootView, id);
            if (count == null) {
                break missingId;
            }

            id = R.id.email;
            androidx.appcompat.widget.LinearLayoutCompat email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }

            id = R.id.email_beans;
            me.seldaza.android.ui.widget.IconTextView emailBeans = ViewBindings.findChildViewById(rootView, id);
            if (emailBeans == null) {
                break missingId;
            }

            id = R.id.history;
            TextView history = ViewBindings.findChildViewById(rootView, id);
            if (history == null) {
                break missingId;
            }

            id = R.id.like;
            androidx.appcompat.widget.LinearLayoutCompat like = ViewBindings.findChildViewById(rootView, id);
            if (like == null) {
                break missingId;
            }

            id = R.id.like_beans;
            me.seldaza.android.ui.widget.IconTextView likeBeans = ViewBindings.findChildViewById(rootView, id);
            if (likeBeans == null) {
                break missingId;
            }

            id = R.id.products;
            androidx.appcompat.widget.LinearLayoutCompat products = ViewBindings.findChildViewById(rootView, id);
            if (products == null) {
                break missingId;
            }

            id = R.id.recommend;
            androidx.appcompat.widget.LinearLayoutCompat recommend = ViewBindings.findChildViewById(rootView, id);
            if (recommend == null) {
                break missingId;
            }

            id = R.id.recommend_beans;
            me.seldaza.android.ui.widget.IconTextView recommendBeans = ViewBindings.findChildViewById(rootView, id);
            if (recommendBeans == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            androidx.appcompat.widget.LinearLayoutCompat toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.welcome;
            androidx.appcompat.widget.LinearLayoutCompat welcome = ViewBindings.findChildViewById(rootView, id);
            if (welcome == null) {
                break missingId;
            }

            // This is the last check, so reaching the return below means all nineteen lookups
            // succeeded.
            id = R.id.welcome_beans;
            me.seldaza.android.ui.widget.IconTextView welcomeBeans = ViewBindings.findChildViewById(rootView, id);
            if (welcomeBeans == null) {
                break missingId;
            }

            // rootView is cast again here, so it and container end up as the same object.
            return new BillingsBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView, appReview,
                    appReviewBeans, beans, blogViral, blogViralBeans, close, container, count, email,
                    emailBeans, history, like, likeBeans, products, recommend, recommendBeans, title,
                    toolbar, welcome, welcomeBeans);
        }
        // getResourceName turns the numeric id into its full resource name, in the form
        // package:id/entry, so the message names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // This is a NullPointerException even though no null was dereferenced, so a caller
        // catching other exception types will not intercept it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
