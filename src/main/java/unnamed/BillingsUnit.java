/*
 * Runs the bean purchase screen for a view bound as BillingsBinding. attach wires each button to a
 * handler and shows the bean count from cached records while requesting fresh ones. It also lists
 * store products from the billing client's LiveData and fills each reward label from a cached
 * price. Tapping a product turns its SkuDetails into BillingFlowParams posted on purchaseEvent,
 * which is where the purchase is picked up. The private View handlers only adapt click listeners
 * to the public no-argument methods, and the context must be a BillingsActivity because it is cast
 * to one to observe the product list.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

import java.util.List;
import java.util.regex.Pattern;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.billing.BillingsActivity;
import me.seldaza.android.billing.BillingsHistoryActivity;
import me.seldaza.android.databinding.BillingsBinding;
import me.seldaza.android.databinding.BillingsItemBinding;
import me.seldaza.android.ui.SingleLiveEvent;
import me.seldaza.android.ui.dialog.WebViewActivity;
import me.seldaza.android.ui.settings.SettingsEmailActivity;
import me.seldaza.android.ui.settings.SettingsRecommendActivity;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.util.Intents;
import me.seldaza.android.util.Strings;
import me.seldaza.android.util.Toasts;
import me.seldaza.unit.Unit;

import rx.Observable;
import rx.functions.Action0;

public class BillingsUnit extends Unit {

    public final Context context;
    /**
     * Run by the close button through onCloseClick; what closing does is decided by whoever
     * creates this unit.
     */
    public final Action0 closeAction;

    public BillingsUnit(@NonNull Context context, @NonNull Action0 closeAction) {
        this.context = context;
        this.closeAction = closeAction;
    }

    @Override
    public void attach(@NonNull View v) {
        Log.d("BillingsUnit", "attach()");
        super.attach(v);
        // The binding is made from the attached view, so attach must receive a view inflated from
        // the billings layout.
        BillingsBinding b = BillingsBinding.bind(v);

        b.close.setOnClickListener(this::onCloseButton);
        b.history.setOnClickListener(this::onHistoryClick);
        b.recommend.setOnClickListener(this::onRecommendButton);
        b.email.setOnClickListener(this::onEmailButton);
        b.welcome.setOnClickListener(this::onWelcomeButton);
        b.like.setOnClickListener(this::onLikeButton);
        b.appReview.setOnClickListener(this::onAppReviewButton);
        b.blogViral.setOnClickListener(this::onBlogViralButton);

        // Makes the title bold while keeping its current typeface family.
        b.title.setTypeface(b.title.getTypeface(), Typeface.BOLD);

        bind(SeldaZaApp.get().api().getCachedBeanRecords(), oldNew -> {
            Views.setVisible(b.beans);
            // Counts above 4 animate from oldNew.first to the new count. Smaller counts are set as
            // plain text.
            if (oldNew.second.getCount() > 4) {
                b.count.countAnimation(oldNew.first, oldNew.second.getCount());
            } else {
                b.count.setText(String.valueOf(oldNew.second.getCount()));
            }
        });

        // This binding and the refresh binding below are made for their effect only, and their
        // results are ignored. An error in any refresh reload is replaced by an empty stream, so
        // the binding completes instead of receiving the error.
        bind(SeldaZaApp.get().api().getBeanRecords(), r -> {
            // the result is not used here
        });

        // Reload bean records whenever a forced refresh is requested
        bind(SeldaZaApp.get().api().isForceRefreshBeanRecord().flatMap(refresh -> SeldaZaApp.get().api().getBeanRecords())
                .onErrorResumeNext(Observable.empty()), r -> {
            // the result is not used here
        });

        // Rebuilds the whole product list on every emission: existing rows are removed first, then
        // one inflated row is added per SkuDetails, so repeated emissions never duplicate rows.
        Observer<List<SkuDetails>> observer = new Observer<List<SkuDetails>>() {

            @Override
            public void onChanged(@Nullable List<SkuDetails> skuDetailsList) {
                b.products.removeAllViews();

                for (SkuDetails sd : skuDetailsList) {
                    BillingsItemBinding bi = BillingsItemBinding.inflate(LayoutInflater.from(context));

                    // Only the text before the first Strings.SPACE separator of the store title is
                    // shown, so a title made of two words shows just the first.
                    String[] split = sd.getTitle().split(Strings.SPACE);
                    bi.title.setText(split[0]);
                    bi.title.setTextBold();

                    // The description is split on a literal "|", quoted because | is a regex
                    // operator. The first piece is the discount, and a second piece, if present,
                    // is the original price shown struck through. For "20%|5,000" the row shows
                    // the 20% discount and 5,000 crossed out; for "0%" the discount and the fixed
                    // price are both hidden.
                    String[] price = sd.getDescription().split(Pattern.quote("|"));
                    String discount = price[0];
                    bi.discount.setText(context.getString(R.string.purchase_discount_percentage, discount));
                    Views.setVisibleOrGone(bi.discount, Strings.isNotEquals(discount, "0%") || Strings.isEmpty(discount));

                    if (price.length > 1) {
                        bi.fixedPrice.setText(price[1]);
                        TextView fixed = bi.fixedPrice;
                        fixed.setPaintFlags(fixed.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }

                    Views.setVisibleOrGone(bi.fixedPrice, price.length > 1);

                    bi.price.setText(sd.getPrice());

                    // Each row captures its own SkuDetails, so a tap buys exactly the product that
                    // row shows.
                    bi.getRoot().setOnClickListener(v -> onProductClick(sd, v));
                    b.products.addView(bi.getRoot());
                }
            }

            private void onProductClick(SkuDetails details, View view) {
                launchBillingFlow(details);
            }

        };

        // The cast requires context to be a BillingsActivity; LiveData then ties the observer to
        // that activity's lifecycle and stops delivering once it is destroyed.
        SeldaZaApp.get().getBillingClientLifecycle().skuDetailsList.observe((BillingsActivity) context, observer);

        // Each reward label takes only the first cached price emitted for its key, so later price
        // changes do not update it while attached.
        bind(SeldaZaApp.get().api().getCachedPrice("recommendation").first(), price -> {
            b.recommendBeans.setText(String.valueOf(price));
        });
        bind(SeldaZaApp.get().api().getCachedPrice("external_email").first(), price -> {
            b.emailBeans.setText(String.valueOf(price));
        });
        bind(SeldaZaApp.get().api().getCachedPrice("sign_in_every_day").first(), price -> {
            b.welcomeBeans.setText(String.valueOf(price));
        });
        bind(SeldaZaApp.get().api().getCachedPrice("facebook_page_liked").first(), price -> {
            b.likeBeans.setText(String.valueOf(price));
        });
        // The blog and app-review rewards get a "+" suffix, e.g. 100 becomes "100+".
        bind(SeldaZaApp.get().api().getCachedPrice("blog_viral_reward").first(), price -> {
            b.blogViralBeans.setText(String.valueOf(price) + "+");
        });
        bind(SeldaZaApp.get().api().getCachedPrice("app_review_reward").first(), price -> {
            b.appReviewBeans.setText(String.valueOf(price) + "+");
        });
    }

    /**
     * This class never starts the purchase itself; it only publishes one BillingFlowParams per
     * product tap here for observers of the event.
     */
    public SingleLiveEvent<BillingFlowParams> purchaseEvent = new SingleLiveEvent<>();

    public final void launchBillingFlow(SkuDetails skuDetails) {
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        purchaseEvent.postValue(flowParams);
    }

    public void onCloseClick() {
        closeAction.call();
    }

    public void onRecommendClick() {
        context.startActivity(SettingsRecommendActivity.intent(context));
    }

    public void onLikeClick() {
        // The like request is bound only after the external screen starts. If startActivity throws
        // ActivityNotFoundException, control jumps to the warning toast and no request is sent.
        try {
            context.startActivity(Intents.getOpenFacebookIntent(context));
            bind(SeldaZaApp.get().api().likeFacebook(), r -> {
                // the response is not used here
            });
        } catch (ActivityNotFoundException e) {
            Toasts.warning(context, R.string.error_not_found_activity);
        }
    }

    /**
     * Both reward buttons open a notice page in the in-app WebViewActivity rather than in an
     * outside browser.
     */
    public void onBlogViralClick() {
        context.startActivity(WebViewActivity.intent(context, "https://app.example/notices/35"));
    }

    public void onAppReviewClick() {
        context.startActivity(WebViewActivity.intent(context, "https://app.example/notices/32"));
    }

    public void onEmailClick() {
        context.startActivity(SettingsEmailActivity.intent(context));
    }

    public void onHistoryClick() {
        context.startActivity(BillingsHistoryActivity.intent(context));
    }

    /**
     * Shows the daily sign-in reward as a toast, formatting the first cached price into the
     * welcome description string.
     */
    public void onWelcomeButton() {
        bind(SeldaZaApp.get().api().getCachedPrice("sign_in_every_day").first(), p ->
                Toasts.message(context, context.getString(R.string.free_beans_welcome_description, p)));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        return true;
    }

    /**
     * These private handlers match the View.OnClickListener signature so attach can pass them as
     * method references; each one just forwards to the public method with the same purpose.
     */
    private void onLikeButton(View v) {
        onLikeClick();
    }

    private void onAppReviewButton(View v) {
        onAppReviewClick();
    }


    private void onBlogViralButton(View v) {
        onBlogViralClick();
    }


    private void onCloseButton(View v) {
        onCloseClick();
    }

    private void onEmailButton(View v) {
        onEmailClick();
    }

    private void onRecommendButton(View v) {
        onRecommendClick();
    }

    private void onHistoryClick(View v) {
        onHistoryClick();
    }

    private void onWelcomeButton(View v) {
        onWelcomeButton();
    }

}
