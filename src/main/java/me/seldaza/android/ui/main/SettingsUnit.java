/*
 * Drives the settings screen. On attach it subscribes, through the base class's bind, to cached
 * account data, reward prices and settings, and each emission fills the bound views. The cached Me
 * stream first hides the loading animation. Only values that carry a profile reach updateProfile,
 * which fills the card, the logo or company name, the card colour and the warning markers on the
 * account and external-email rows. Click handlers, wired by SettingsUnit_ViewBinding, open other
 * settings screens, web pages, the share sheet or an email client, and the like, guide and ask
 * actions also call the API.
 */
package me.seldaza.android.ui.main;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.annimon.stream.Optional;
import com.bumptech.glide.Glide;
import com.facebook.rebound.SpringSystem;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.billing.BillingsActivity;
import me.seldaza.android.ui.dialog.WebViewActivity;
import me.seldaza.android.ui.settings.SettingsAccountActivity;
import me.seldaza.android.ui.settings.SettingsEmailActivity;
import me.seldaza.android.ui.settings.SettingsPreferenceActivity;
import me.seldaza.android.ui.settings.SettingsProfileActivity;
import me.seldaza.android.ui.settings.SettingsRecommendActivity;
import me.seldaza.android.ui.util.Springs;
import me.seldaza.android.ui.util.Transitions;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.ui.widget.IconTextView;
import me.seldaza.android.util.Chromes;
import me.seldaza.android.util.Devices;
import me.seldaza.android.util.Intents;
import me.seldaza.android.util.Strings;
import me.seldaza.android.util.Toasts;
import me.seldaza.api.source.remote.ExternalEmail;
import me.seldaza.api.source.remote.Me;
import me.seldaza.api.source.remote.Settings;
import me.seldaza.unit.Unit;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;

/**
 * A Unit whose public view fields are assigned and later set to null by SettingsUnit_ViewBinding,
 * so every callback below depends on that binding having run first.
 */
public class SettingsUnit extends Unit {
    @BindView(R.id.scroll)
    public View scrollView;
    @BindView(R.id.card)
    public View cardView;
    @BindView(R.id.logo)
    public ImageView logoView;
    @BindView(R.id.placeholder)
    public TextView placeholderView;
    @BindView(R.id.photo)
    public ImageView photoView;
    @BindView(R.id.job)
    public TextView jobView;
    @BindView(R.id.greeting)
    public TextView greetingView;
    @BindView(R.id.recommend_reward)
    public IconTextView recommendRewardView;
    @BindView(R.id.like_reward)
    public IconTextView likeRewardView;
    @BindView(R.id.app_review_reward)
    public IconTextView appReviewRewardView;
    @BindView(R.id.blog_viral_reward)
    public IconTextView blogViralRewardView;
    /**
     * Shown until the first Me arrives or the profile stream fails, after which hideLoading
     * removes it and stops its animation.
     */
    @BindView(R.id.loading)
    public LottieAnimationView loadingView;
    @BindView(R.id.account_setting)
    public TextView accountSettingView;
    @BindView(R.id.notice_badge)
    public ImageView noticeBadgeView;
    @BindView(R.id.external_email_reward)
    public IconTextView externalEmailRewardView;
    @BindView(R.id.external_email_title)
    public TextView externalEmailTitleView;
    @BindView(R.id.guide_reward)
    public IconTextView guideRewardView;
    /**
     * Used for every string lookup, Glide load and activity start in this unit.
     */
    public final Context context;
    public SettingsUnit(@NonNull Context context) {
        this.context = context;
    }
    /**
     * Review and blog rewards use the beans_reward_more string, while the other reward rows use
     * beans_reward. Each is filled once from the first cached price for its key in attach.
     */
    private void showAppReviewReward(Integer reward) {
        this.appReviewRewardView.setText(this.context.getString(R.string.beans_reward_more, reward));
    }
    private void showBlogViralReward(Integer reward) {
        this.blogViralRewardView.setText(this.context.getString(R.string.beans_reward_more, reward));
    }
    private void showExternalEmailReward(Integer reward) {
        this.externalEmailRewardView.setText(this.context.getString(R.string.beans_reward, reward));
    }
    private void showGuideReward(Integer reward) {
        this.guideRewardView.setText(this.context.getString(R.string.beans_reward, reward));
    }
    /**
     * The badge is visible when the user has new notices and gone otherwise, so it takes no space
     * when hidden. Unlike the prices, this stream is bound without first(), so every settings
     * emission refreshes it.
     */
    private void updateNoticeBadge(Settings settings) {
        Views.setVisibleOrGone(this.noticeBadgeView, settings.getUser().getHasNewNotices());
    }
    /**
     * Card click listener. It passes cardView and the transition_card name to Transitions so the
     * card can take part in opening the profile screen.
     */
    private void openProfile(View view) {
        Transitions.startActivity(this.context, SettingsProfileActivity.intent(this.context), this.cardView, R.string.transition_card);
    }
    private void loadLogo(String logoUrl) {
        Glide.with(this.context).load(logoUrl).fitCenter().crossFade().into(this.logoView);
    }
    /**
     * Used when the company has no logo URL: the logo view is removed from layout and the company
     * name is shown in the placeholder instead.
     */
    private void showCompanyName(Me me) {
        Views.setGone(this.logoView);
        Views.setVisible(this.placeholderView);
        this.placeholderView.setText(me.getUser().getCompany().getName());
    }
    /**
     * True only for CONFIRMED and TROUBLED. Any other status, including null, returns false, which
     * sends updateProfile to the warning title.
     */
    public static boolean isConfirmedOrTroubled(ExternalEmail.Status status){
        return status == ExternalEmail.Status.CONFIRMED || status == ExternalEmail.Status.TROUBLED;
    }
    private void showExternalEmailTitle(String name, ExternalEmail.Status status) {
        this.externalEmailTitleView.setText(name);
    }
    /**
     * Appends the warning emoji directly after the title, with no separator.
     */
    private void showExternalEmailWarning(String name){
        this.externalEmailTitleView.setText(String.format("%s%s", name, "⚠️"));
    }
    /**
     * Runs only for Me values with a profile, because attach filters with hasProfile before this
     * callback.
     */
    private void updateProfile(Me me)  {
        // The slide-in spring plays only while the scroll view is still hidden. It runs for the
        // first profile, and later cached emissions just refresh the contents.
        if (!Views.isVisible(this.scrollView)) {
            Springs.createSlideY(SpringSystem.create(), this.scrollView).setEndValue(1);
        }
        Views.setVisible(this.scrollView);
        // A present logo URL is loaded into the logo view; an empty Optional switches to showing
        // the company name.
        me.getUser().getCompany().getLogoUrl()
                .ifPresentOrElse(this::loadLogo, () -> showCompanyName(me));
        Glide.with(this.context).load(me.getUser().getPhotoUrl()).centerCrop().crossFade().into(this.photoView);
        this.jobView.setText(me.getProfile().getJob());
        this.greetingView.setText(me.getProfile().getGreeting());
        // An empty job removes its view entirely, while an empty greeting only makes its view
        // invisible, so the greeting's space is kept.
        Views.setVisibleOrGone(this.jobView, Strings.isNotEmpty(me.getProfile().getJob()));
        Views.setVisibleOrInvisible(this.greetingView, Strings.isNotEmpty(me.getProfile().getGreeting()));

        ((GradientDrawable)this.cardView.getBackground()).setColor(Color.parseColor(me.getUser().getCompany().getColor()));

        String accountSettingText = this.context.getString(R.string.settings_account);
        // TextUtils.isEmpty treats null and "" alike, so a user with no name gets the account
        // label with a warning emoji appended.
        this.accountSettingView.setText(TextUtils.isEmpty(me.getUser().getName()) ? accountSettingText + "⚠️" : accountSettingText);

        String externalEmailTitleText = this.context.getString(R.string.settings_external_email);
        // A null external email, a null status, or any status other than CONFIRMED or TROUBLED
        // falls to the warning branch. For example, CONFIRMED shows the plain title, while any
        // other status shows the title plus the warning emoji.
        Optional.ofNullable(me.getExternalEmail())
                .map(ExternalEmail::getStatus)
                .filter(SettingsUnit::isConfirmedOrTroubled)
                .ifPresentOrElse(status -> showExternalEmailTitle(externalEmailTitleText, status), () -> showExternalEmailWarning(externalEmailTitleText));
    }
    /**
     * Failures of the Me stream only hide the loading animation; the scroll view is left as it
     * was.
     */
    private void onProfileError(Throwable err) {
        hideLoading();
    }
    private void showRecommendReward(Integer reward) {
        this.recommendRewardView.setText(this.context.getString(R.string.beans_reward, reward));
    }
    /**
     * Appends a fixed block with the user id, device info and app version to the body, then opens
     * a chooser. If no activity can handle the intent, a warning toast is shown instead.
     */
    private void sendFeedbackEmail(Intent emailIntent, Me me) {
        emailIntent.putExtra(Intent.EXTRA_TEXT, "--------------------------\n이 내용을 지우지 말아주세요.\nUserId : " + me.getUser().getId() + "\nDevice : " + Devices.getInfo() + "\nVersion : " + SeldaZaApp.get().versionName() + "\n--------------------------\n");
        try {
            this.context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException e) {
            Toasts.warning(this.context, R.string.error_not_found_email_client);
        }
    }
    /**
     * Called through doOnNext for every Me before the hasProfile filter. Loading is therefore
     * hidden even when the Me has no profile and updateProfile never runs.
     */
    private void onMeReceived(Me me) {
        hideLoading();
    }
    /**
     * Gate for updateProfile: in attach, a Me whose profile is null is dropped from the stream.
     */
    public static Boolean hasProfile(Me me) {
        return me.getProfile() != null;
    }
    private void showLikeReward(Integer reward) {
        this.likeRewardView.setText(this.context.getString(R.string.beans_reward, reward));
    }
    /**
     * super.attach runs first, then each data stream is bound. The card elevation and click
     * listener are set last.
     */
    @Override
    public void attach(@NonNull View root) {
        super.attach(root);
        // Me emissions move to the main thread before any view is touched. hideLoading is also
        // passed as the final callback, so loading can be hidden through that path too.
        bind(SeldaZaApp.get().api().getCachedMe().observeOn(AndroidSchedulers.mainThread()).doOnNext(this::onMeReceived).filter(SettingsUnit::hasProfile), this::updateProfile, this::onProfileError, this::hideLoading);
        // Each price stream takes only its first value, so a reward label is set once per attach.
        // The key string selects which cached price is read.
        bind(SeldaZaApp.get().api().getCachedPrice("recommendation").first(), this::showRecommendReward);
        bind(SeldaZaApp.get().api().getCachedPrice("facebook_page_liked").first(), this::showLikeReward);
        bind(SeldaZaApp.get().api().getCachedPrice("app_review_reward").first(), this::showAppReviewReward);
        bind(SeldaZaApp.get().api().getCachedPrice("blog_viral_reward").first(), this::showBlogViralReward);
        bind(SeldaZaApp.get().api().getCachedPrice("external_email").first(), this::showExternalEmailReward);
        bind(SeldaZaApp.get().api().getCachedPrice("guide_reward").first(), this::showGuideReward);
        bind(SeldaZaApp.get().api().getCachedSettings(), this::updateNoticeBadge);
        // Converts 8 dp to pixels for the current screen density before applying it as elevation.
        ViewCompat.setElevation(this.cardView, Views.dpToPx(8.0F));
        this.cardView.setOnClickListener(this::openProfile);
    }
    @OnClick(R.id.prefer)
    public void onPreferClick() {
        this.context.startActivity(SettingsPreferenceActivity.intent(this.context));
    }
    /**
     * Opens the system notification settings page for this app's own package name.
     */
    @OnClick(R.id.app_notification_setting)
    public void onAppNotificationSettingClick() {
        this.context.startActivity(new Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, this.context.getPackageName()));
    }
    @OnClick(R.id.beans_store)
    public void onBeansStoreClick() {
        this.context.startActivity(BillingsActivity.intent(this.context));
    }
    @OnClick(R.id.recommend)
    public void onRecommendClick() {
        this.context.startActivity(SettingsRecommendActivity.intent(this.context));
    }
    /**
     * The like API call is bound only after startActivity returns. If no activity handles the
     * Facebook intent, a warning toast is shown and no call is made.
     */
    @OnClick(R.id.like)
    public void onLikeClick() {
        try {
            this.context.startActivity(Intents.getOpenFacebookIntent(this.context));
            bind(SeldaZaApp.get().api().likeFacebook(), SettingsUnit::onLikeResponse);
        } catch (ActivityNotFoundException e) {
            Toasts.warning(this.context, R.string.error_not_found_activity);
        }
    }
    public static void onLikeResponse(Response response) {
    }
    /**
     * The guide page is opened first, and the read call is bound right after it.
     */
    @OnClick(R.id.read_guide)
    public void onReadGuideClick() {
        this.context.startActivity(WebViewActivity.intent(this.context, "https://app.example/guide"));
        bind(SeldaZaApp.get().api().readGuide(), SettingsUnit::onReadGuideResponse);
    }
    public static void onReadGuideResponse(Response response) {
    }
    @OnClick(R.id.external_email)
    public void onExternalEmailClick() {
        this.context.startActivity(SettingsEmailActivity.intent(this.context));
    }
    /**
     * Any exception while building or starting the chooser shows the not-found message toast.
     */
    @OnClick(R.id.share)
    public void onShareClick() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, this.context.getString(R.string.share_message));
            this.context.startActivity(Intent.createChooser(shareIntent, "Choose one"));
        } catch (Exception e) {
            Toasts.message(this.context, R.string.error_not_found_activity);
        }
    }
    @OnClick(R.id.account)
    public void onAccountClick() {
        this.context.startActivity(SettingsAccountActivity.intent(this.context));
    }
    @OnClick(R.id.notice)
    public void onNoticeClick() {
        this.context.startActivity(WebViewActivity.intent(this.context, "https://app.example/notices"));
    }
    @OnClick(R.id.app_review)
    public void onAppReviewClick() {
        this.context.startActivity(WebViewActivity.intent(this.context, "https://app.example/notices/32"));
    }
    @OnClick(R.id.blog_viral)
    public void onBlogViralClick() {
        this.context.startActivity(WebViewActivity.intent(this.context, "https://app.example/notices/35"));
    }
    /**
     * The email intent is prepared now but sent only once the first cached Me arrives, because the
     * body needs the user id. sendFeedbackEmail runs in that callback.
     */
    @OnClick(R.id.ask)
    public void onAskClick() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ "support@app.example" });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "[샘플앱] 문의 메일입니다.");
        bind(SeldaZaApp.get().api().getCachedMe().first(), me -> sendFeedbackEmail(emailIntent, me));
    }
    /**
     * The privacy and terms pages open through Chromes rather than WebViewActivity, unlike the
     * notice links.
     */
    @OnClick(R.id.privacy)
    public void onPrivacyClick() {
        Chromes.open(this.context,"https://app.example/privacy.html");
    }
    @OnClick(R.id.terms)
    public void onTermsClick() {
        Chromes.open(this.context,"https://app.example/terms.html");
    }
    /**
     * Removes the loading view from layout and stops its animation. It can be reached from
     * onMeReceived, onProfileError and the last callback of the Me binding.
     */
    public final void hideLoading() {
        Views.setGone(this.loadingView);
        this.loadingView.cancelAnimation();
    }
}
