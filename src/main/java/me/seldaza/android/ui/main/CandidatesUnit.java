/*
 * Shows the total candidate count and a per-company bar chart, and lets the user buy one more
 * card. On attach it subscribes to cached candidates for display, shows a loading dialog and
 * requests fresh candidates; that request's success or failure only dismisses the dialog. The
 * purchase button reads the cached price and shows a confirmation dialog. OK shows loading and
 * requests the card: success closes the screen through onCloseAction, while an error body with the
 * handled result code opens a billing dialog. One LoadingDialog instance is reused across loads.
 */
package me.seldaza.android.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.annimon.stream.Stream;
import com.daasuu.cat.CountAnimationTextView;

import java.util.ArrayList;
import java.util.List;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.billing.BillingsDialog;
import me.seldaza.android.ui.dialog.LoadingDialog;
import me.seldaza.android.ui.dialog.PurchaseDialog;
import me.seldaza.android.ui.settings.SettingsPreferenceActivity;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.ui.widget.HorizontalBarChart;
import me.seldaza.api.source.remote.Candidates;
import me.seldaza.api.source.remote.ErrorBody;
import me.seldaza.unit.Unit;

import rx.functions.Action0;

public class CandidatesUnit extends Unit {

    @BindView(R.id.scroll)
    public ScrollView scrollView;
    @BindView(R.id.total)
    public CountAnimationTextView totalView;
    @BindView(R.id.chart)
    public HorizontalBarChart chartView;
    @BindView(R.id.purchase)
    public View purchaseButton;

    /**
     * Runs on the close button and again after a successful purchase.
     */
    public final Action0 onCloseAction;
    public final Context context;
    public LoadingDialog loadingDialog;

    public CandidatesUnit(@NonNull Context context, @NonNull Action0 onCloseAction) {
        this.context = context;
        this.onCloseAction = onCloseAction;
    }

    /**
     * Orders companies by count for the max search in showCandidates; equal counts compare as
     * equal.
     */
    public static int compareCompanyCounts(Candidates.Company c1, Candidates.Company c2) {
        return Integer.valueOf(c1.getCount()).compareTo(c2.getCount());
    }

    private void showCandidates(Candidates candidates) {
        Views.setVisible(scrollView);
        // Slides the purchase button in only the first time it appears; later updates switch
        // visibility without animation. While the count is zero it stays invisible but keeps its
        // space.
        if (!Views.isVisible(purchaseButton)) {
            Views.setVisibleWithSlideOrInvisible(purchaseButton, 400, candidates.getCount() > 0);
        } else {
            Views.setVisibleOrInvisible(purchaseButton, candidates.getCount() > 0);
        }
        // Counts above 4 animate up from 0, so 12 counts 0 to 12; counts from 0 to 4 are set
        // directly.
        if (candidates.getCount() > 4) {
            totalView.countAnimation(0, candidates.getCount());
        } else {
            totalView.setText(String.valueOf(candidates.getCount()));
        }

        // Stays 0 for an empty company list, so Stream max followed by get is only reached when an
        // element exists.
        int maxCount = 0;
        if (!candidates.getCompanies().isEmpty()) {
            Candidates.Company largestCompany = Stream.of(candidates.getCompanies())
                    .max(CandidatesUnit::compareCompanyCounts)
                    .get();
            maxCount = largestCompany.getCount();
        }

        List<HorizontalBarChart.Data> dataList = new ArrayList<>(candidates.getCount());
        for (Candidates.Company company : candidates.getCompanies()) {
            // All bars share one scale, at least 5 and one above the largest count: a largest
            // count of 3 gives 5, and a largest of 9 gives 10. Color.parseColor throws on a
            // malformed color string.
            dataList.add(HorizontalBarChart.Data.of(context, company.getName(), company.getCount(),
                    Math.max(5, maxCount + 1), Color.parseColor(company.getColor())));
        }
        chartView.setData(dataList);
    }

    /**
     * Only dismisses the loading dialog; the chart is filled by showCandidates from the cached
     * stream bound in attach.
     */
    private void onCandidatesLoaded(Candidates candidates) {
        hideLoading();
    }

    private void onCandidatesError(Throwable throwable) {
        hideLoading();
    }

    /**
     * The context must be a FragmentActivity for the cast to hold. Cancel dismisses with no
     * further action.
     */
    private void showPurchaseDialog(Integer price) {
        new PurchaseDialog()
                .setTitle(context.getString(R.string.confirm_get_on_more_card))
                .setMessage(context.getString(R.string.confirm_get_on_more_card_description))
                .setPrice(price)
                .setOnOkClickAction(context.getString(R.string.get_one_more_card_2), this::purchaseOneMoreCard)
                .setOnCancelClickAction(context.getString(R.string.cancel), CandidatesUnit::doNothing)
                .show(((FragmentActivity) context).getSupportFragmentManager(), "PurchaseDialog");
    }

    /**
     * Ignores the returned cards, hides loading and closes the screen.
     */
    private void onOneMoreCardPurchased(List<?> cards) {
        hideLoading();
        onCloseAction.call();
    }

    private void handlePurchaseError(Throwable throwable, ErrorBody body) {
        switch (body.getResult()) {
            // not enough beans for the purchase
            case -11000:
                // The billing dialog is titled with the message of the error's cause.
                showBillingsDialog(throwable.getCause().getMessage(), this::onPurchaseClick);
                break;
        }
    }

    private void onOneMoreCardError(Throwable throwable) {
        hideLoading();
        // Only errors whose cause yields an ErrorBody reach handlePurchaseError; any other error
        // just ends the loading.
        ErrorBody.of(throwable.getCause()).ifPresent(body -> handlePurchaseError(throwable, body));
    }

    public static void ignoreError(final Throwable error) {
    }

    public static void doNothing() {
    }

    @Override
    public void attach(@NonNull View view) {
        super.attach(view);

        // The cached stream is bound before the network request, and distinctUntilChanged stops
        // equal consecutive values from redrawing. Its errors are ignored.
        bind(SeldaZaApp.get().api().getCachedCandidates().distinctUntilChanged(), this::showCandidates, CandidatesUnit::ignoreError);
        showLoading();
        bind(SeldaZaApp.get().api().getCandidates(), this::onCandidatesLoaded, this::onCandidatesError);
    }

    /**
     * Creates the dialog lazily and reuses it, so repeated calls show the same instance.
     */
    public final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        loadingDialog.show(context);
    }

    public final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @OnClick(R.id.close)
    public void onCloseClick() {
        onCloseAction.call();
    }

    @OnClick(R.id.prefer)
    public void onPreferClick() {
        context.startActivity(SettingsPreferenceActivity.intent(context));
    }

    @OnClick(R.id.purchase)
    public void onPurchaseClick() {
        // first() takes a single price value, so one click opens one dialog even if the cached
        // price changes later.
        bind(SeldaZaApp.get().api().getCachedPrice("one_more_card").first(), this::showPurchaseDialog);
    }

    public final void showBillingsDialog(@NonNull String extraComments, @NonNull Action0 onPurchaseSuccessAction) {
        Log.d("CandidatesUnit", "onInsufficientBeans() " + extraComments);
        new BillingsDialog()
                .setTitle(extraComments)
                .show(((FragmentActivity) context).getSupportFragmentManager(), "BillingsDialog");
    }

    public final void purchaseOneMoreCard() {
        showLoading();
        bind(SeldaZaApp.get().api().getOneMoreMatchCard(), this::onOneMoreCardPurchased, this::onOneMoreCardError);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        return true;
    }
}
