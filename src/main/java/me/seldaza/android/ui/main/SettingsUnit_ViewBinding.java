/*
 * Connects a SettingsUnit to its inflated layout. The constructor looks up each view the unit
 * needs by resource id, stores it in the unit's public fields, and attaches click listeners that
 * forward to the unit's handler methods. Every clickable view is also kept in a field here so
 * unbind can detach its listener later. unbind reverses the constructor, clearing the unit's view
 * fields and the listeners, and can succeed only once per instance.
 */
package me.seldaza.android.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import me.seldaza.android.R;
import me.seldaza.android.ui.widget.IconTextView;

public class SettingsUnit_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a second call.
   */
  public SettingsUnit target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners; the unit itself has
   * no field for them.
   */
  public View preferView;

  public View beansStoreView;

  public View appNotificationSettingView;

  public View recommendView;

  public View likeView;

  public View readGuideView;

  public View externalEmailView;

  public View shareView;

  public View accountView;

  public View noticeView;

  public View appReviewView;

  public View blogViralView;

  public View askView;

  public View privacyView;

  public View termsView;

  /**
   * Marked to run on the UI thread. Any required id missing from source makes the lookup fail,
   * with the quoted field or method name in its message, so the layout and the unit's fields must
   * match.
   */
  @UiThread
  public SettingsUnit_ViewBinding(final SettingsUnit target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, before it is copied into its own field.
    View view;
    // Scroll and card stay plain View, while the remaining fields use findRequiredViewAsType to
    // cast to their declared widget class.
    target.scrollView = Utils.findRequiredView(source, R.id.scroll, "field 'scrollView'");
    target.cardView = Utils.findRequiredView(source, R.id.card, "field 'cardView'");
    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoView'", ImageView.class);
    target.placeholderView = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholderView'", TextView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photoView'", ImageView.class);
    target.jobView = Utils.findRequiredViewAsType(source, R.id.job, "field 'jobView'", TextView.class);
    target.greetingView = Utils.findRequiredViewAsType(source, R.id.greeting, "field 'greetingView'", TextView.class);
    target.recommendRewardView = Utils.findRequiredViewAsType(source, R.id.recommend_reward, "field 'recommendRewardView'", IconTextView.class);
    target.likeRewardView = Utils.findRequiredViewAsType(source, R.id.like_reward, "field 'likeRewardView'", IconTextView.class);
    target.appReviewRewardView = Utils.findRequiredViewAsType(source, R.id.app_review_reward, "field 'appReviewRewardView'", IconTextView.class);
    target.blogViralRewardView = Utils.findRequiredViewAsType(source, R.id.blog_viral_reward, "field 'blogViralRewardView'", IconTextView.class);
    // Must be a LottieAnimationView, because hideLoading cancels its animation.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingView'", LottieAnimationView.class);
    target.accountSettingView = Utils.findRequiredViewAsType(source, R.id.account_setting, "field 'accountSettingView'", TextView.class);
    target.noticeBadgeView = Utils.findRequiredViewAsType(source, R.id.notice_badge, "field 'noticeBadgeView'", ImageView.class);
    target.externalEmailRewardView = Utils.findRequiredViewAsType(source, R.id.external_email_reward, "field 'externalEmailRewardView'", IconTextView.class);
    target.externalEmailTitleView = Utils.findRequiredViewAsType(source, R.id.external_email_title, "field 'externalEmailTitleView'", TextView.class);
    target.guideRewardView = Utils.findRequiredViewAsType(source, R.id.guide_reward, "field 'guideRewardView'", IconTextView.class);
    // The description names the handler method rather than a field, since this view is bound only
    // for clicks.
    view = Utils.findRequiredView(source, R.id.prefer, "method 'onPreferClick'");
    preferView = view;
    // DebouncingOnClickListener drops further clicks until its pending reset runs, so a quick
    // double tap does not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPreferClick();
      }
    });
    // The beans store, notification settings and every later row follow the same steps: look up,
    // store, attach a listener that calls the matching handler on target.
    view = Utils.findRequiredView(source, R.id.beans_store, "method 'onBeansStoreClick'");
    beansStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBeansStoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_notification_setting, "method 'onAppNotificationSettingClick'");
    appNotificationSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAppNotificationSettingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend, "method 'onRecommendClick'");
    recommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRecommendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.like, "method 'onLikeClick'");
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLikeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.read_guide, "method 'onReadGuideClick'");
    readGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onReadGuideClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.external_email, "method 'onExternalEmailClick'");
    externalEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onExternalEmailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onShareClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.account, "method 'onAccountClick'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAccountClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.notice, "method 'onNoticeClick'");
    noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNoticeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_review, "method 'onAppReviewClick'");
    appReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAppReviewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.blog_viral, "method 'onBlogViralClick'");
    blogViralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBlogViralClick();
      }
    });
    // The ask handler waits for cached account data before opening the mail chooser, so the effect
    // of this click can arrive later.
    view = Utils.findRequiredView(source, R.id.ask, "method 'onAskClick'");
    askView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAskClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "method 'onPrivacyClick'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPrivacyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.terms, "method 'onTermsClick'");
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTermsClick();
      }
    });
  }

  /**
   * Marked CallSuper, so an overriding class must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingsUnit target = this.target;
    // A second call finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // unit once this method ends.
    this.target = null;

    // Any unit callback that touches these views after this point would see null.
    target.scrollView = null;
    target.cardView = null;
    target.logoView = null;
    target.placeholderView = null;
    target.photoView = null;
    target.jobView = null;
    target.greetingView = null;
    target.recommendRewardView = null;
    target.likeRewardView = null;
    target.appReviewRewardView = null;
    target.blogViralRewardView = null;
    target.loadingView = null;
    target.accountSettingView = null;
    target.noticeBadgeView = null;
    target.externalEmailRewardView = null;
    target.externalEmailTitleView = null;
    target.guideRewardView = null;

    // Each listener is removed before the stored view reference is cleared. The listeners capture
    // the final target, so removing them stops clicks from reaching the unit.
    preferView.setOnClickListener(null);
    preferView = null;
    beansStoreView.setOnClickListener(null);
    beansStoreView = null;
    appNotificationSettingView.setOnClickListener(null);
    appNotificationSettingView = null;
    recommendView.setOnClickListener(null);
    recommendView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    readGuideView.setOnClickListener(null);
    readGuideView = null;
    externalEmailView.setOnClickListener(null);
    externalEmailView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;
    appReviewView.setOnClickListener(null);
    appReviewView = null;
    blogViralView.setOnClickListener(null);
    blogViralView = null;
    askView.setOnClickListener(null);
    askView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    termsView.setOnClickListener(null);
    termsView = null;
  }
}
