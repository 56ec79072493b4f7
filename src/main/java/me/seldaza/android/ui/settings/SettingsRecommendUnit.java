/*
 * Shows the user's own referral code and lets them redeem someone else's. attach starts several
 * API streams: a price sets the description text, the cached Me fills me for the copy button, and
 * the recommendation is pushed through recommendationRelay to showMyCode, which reveals the
 * content and closes the loading dialog. Typing into the code field feeds codeChangeRelay, which
 * enables the confirm button. Confirming calls recommend; on success it clears the field and
 * reloads the recommendation through the same relay.
 */
package me.seldaza.android.ui.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.annimon.stream.Optional;
import com.jakewharton.rxrelay.PublishRelay;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.dialog.LoadingDialog;
import me.seldaza.android.ui.util.Toolbars;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.util.Strings;
import me.seldaza.android.util.Toasts;
import me.seldaza.api.source.remote.Me;
import me.seldaza.api.source.remote.Recommendation;
import me.seldaza.api.source.remote.Reward;
import me.seldaza.unit.Unit;

import rx.Observable;
import rx.functions.Action0;

public class SettingsRecommendUnit extends Unit {

    public final Context context;
    public final Action0 closeAction;
    /**
     * Carries every recommendation that is shown, both from the first load in attach and from the
     * reload in onRedeemSuccess.
     */
    public final PublishRelay<Recommendation> recommendationRelay;
    /**
     * Receives the code field's text on each change, fed by onCodeChanged.
     */
    public final PublishRelay<CharSequence> codeChangeRelay;

    @BindView(R.id.title_1) public View titleView1;
    @BindView(R.id.title_2) public View titleView2;
    @BindView(R.id.scroll) public NestedScrollView scrollView;
    @BindView(R.id.description) public TextView descriptionView;
    @BindView(R.id.my_code) public TextView myCodeView;
    @BindView(R.id.code) public EditText codeView;
    @BindView(R.id.confirm) public View confirmButton;
    @BindView(R.id.copy) public View myCodeCopyView;

    /**
     * Created by the first showLoading and reused afterwards; null until then, which
     * dismissLoading checks for.
     */
    public LoadingDialog loadingDialog;
    /**
     * Empty until getCachedMe emits; while it is empty, tapping the copy button does nothing.
     */
    public Optional<Me> me;

    public SettingsRecommendUnit(@Nullable Context context, @NonNull Action0 closeAction) {
        this.context = context;
        this.closeAction = closeAction;

        this.recommendationRelay = PublishRelay.create();
        this.codeChangeRelay = PublishRelay.create();

        this.me = Optional.empty();
    }

    @Override
    public void attach(@NonNull View view) {
        super.attach(view);

        Toolbars.createCollapseAnimation(this, scrollView, titleView1, titleView2);

        // The dialog stays up until showMyCode or onCodeError dismisses it.
        showLoading();

        // first() takes only one price, so later cache updates don't rewrite the description.
        bind(SeldaZaApp.get().api().getCachedPrice("recommendation").first(), this::showDescription);
        bind(SeldaZaApp.get().api().getCachedMe(), this::setMe);
        // The first load and the reload after a redeem both go through recommendationRelay, so
        // they share showMyCode and onCodeError.
        // A relay carries no error, so a failed first load goes to onCodeError here.
        bind(SeldaZaApp.get().api().getRecommendation(), recommendationRelay, this::onCodeError);

        bind(recommendationRelay, this::showMyCode, this::onCodeError);
        bind(codeChangeRelay, this::updateConfirmEnabled);
    }

    @OnClick(R.id.close)
    public void onCloseClick() {
        closeAction.call();
    }

    @OnTextChanged(R.id.code)
    public void onCodeChanged(@NonNull Editable editable) {
        codeChangeRelay.call(editable);
    }

    @OnClick(R.id.confirm)
    public void onConfirmClick() {
        showLoading();
        // The code is read from the field at click time; the dialog shown above is dismissed by
        // either result handler.
        bind(SeldaZaApp.get().api().recommend(codeView.getText().toString()), this::onRedeemSuccess, this::onRedeemError);
    }

    public final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }

        loadingDialog.show(context);
    }

    private void showDescription(Integer credit) {
        // The credit value is formatted into the string resource and the result is then parsed as
        // HTML, so the resource may carry markup.
        descriptionView.setText(Html.fromHtml(context.getString(R.string.recommend_description_1, credit)));
    }

    private void setMe(Me me) {
        this.me = Optional.of(me);
    }

    private void showMyCode(Recommendation recommendation) {
        Views.setVisible(scrollView);

        myCodeView.setText(Html.fromHtml(context.getString(R.string.code_copy, recommendation.getCode())));

        // Set again for each recommendation, replacing the earlier listener, so a tap always
        // shares the latest code; getCompanyName runs only when me holds a value.
        myCodeCopyView.setOnClickListener(view ->
                me.map(SettingsRecommendUnit::getCompanyName)
                        .ifPresent(companyName -> shareCode(recommendation, companyName)));

        dismissLoading();
    }

    private void shareCode(Recommendation recommendation, String companyName) {
        // The same text goes both to the clipboard and into the share chooser.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(
                context.getString(R.string.recommend_code_mine),
                context.getString(R.string.recommend_description_3, recommendation.getCode()));
        clipboard.setPrimaryClip(clip);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.recommend_description_3, recommendation.getCode()));

        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.recommend_code_mine_2)));

        Toasts.message(context, R.string.code_copied);
    }

    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void onCodeError(Throwable throwable) {
        dismissLoading();
    }

    private void updateConfirmEnabled(CharSequence charSequence) {
        // For example, typing "A" enables the button, and clearing the field to "" disables it.
        confirmButton.setEnabled(charSequence.length() > 0);
    }

    private void onRedeemSuccess(Reward reward) {
        dismissLoading();

        // Clearing the field fires onCodeChanged with empty text, which disables the confirm
        // button through codeChangeRelay.
        codeView.setText(Strings.EMPTY);

        Toasts.purchase(context, context.getString(R.string.get_beans, reward.getBeansCount()));

        // onErrorResumeNext turns a failed reload into an empty completion, so nothing reaches the
        // relay and the code already shown stays; the loading dialog has already been closed
        // above.
        bind(SeldaZaApp.get().api().getRecommendation().onErrorResumeNext(Observable.empty()), recommendationRelay);
    }

    private void onRedeemError(Throwable throwable) {
        dismissLoading();
    }

    public static String getCompanyName(Me me) {
        // Reads the company name through the user; it is reached only through showMyCode's map,
        // after me holds a value.
        return me.getUser().getCompany().getName();
    }
}
