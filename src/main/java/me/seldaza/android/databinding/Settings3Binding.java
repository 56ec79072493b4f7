/*
 * Builds typed references to the views of the settings3 layout, whose root is a FrameLayout, so
 * screen code can reach every row, reward label, image and the scroll view without its own id
 * lookups. Callers either call inflate, which inflates R.layout.settings3 and optionally attaches
 * it to a parent before handing the result to bind, or call bind directly on a view that was
 * already inflated. bind finds each required child by id and passes them all to the constructor.
 * If any child is absent, no binding is created and bind throws a NullPointerException naming the
 * first missing id.
 */
package me.seldaza.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;

import me.seldaza.android.R;
import me.seldaza.android.ui.widget.IconTextView;

public final class Settings3Binding implements ViewBinding {
  /**
   * The inflated layout root; getRoot hands back this same FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Each field from here to terms is a descendant of rootView found by bind under the layout id
   * whose snake-case name matches it, for example app_review_reward for appReviewReward or
   * read_guide for readGuide.
   */
  @NonNull
  public final LinearLayoutCompat account;

  @NonNull
  public final TextView accountSetting;

  @NonNull
  public final LinearLayoutCompat appNotificationSetting;

  @NonNull
  public final LinearLayoutCompat appReview;

  @NonNull
  public final IconTextView appReviewReward;

  @NonNull
  public final LinearLayoutCompat ask;

  @NonNull
  public final LinearLayoutCompat beansStore;

  @NonNull
  public final LinearLayoutCompat blogViral;

  @NonNull
  public final IconTextView blogViralReward;

  @NonNull
  public final LinearLayoutCompat card;

  @NonNull
  public final LinearLayoutCompat externalEmail;

  @NonNull
  public final IconTextView externalEmailReward;

  @NonNull
  public final TextView externalEmailTitle;

  @NonNull
  public final TextView greeting;

  @NonNull
  public final IconTextView guideReward;

  @NonNull
  public final TextView job;

  @NonNull
  public final LinearLayoutCompat like;

  @NonNull
  public final IconTextView likeReward;

  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayoutCompat notice;

  @NonNull
  public final ImageView noticeBadge;

  @NonNull
  public final RoundedImageView photo;

  @NonNull
  public final TextView placeholder;

  @NonNull
  public final LinearLayoutCompat prefer;

  @NonNull
  public final LinearLayoutCompat privacy;

  @NonNull
  public final LinearLayoutCompat readGuide;

  @NonNull
  public final LinearLayoutCompat recommend;

  @NonNull
  public final IconTextView recommendReward;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final LinearLayoutCompat share;

  @NonNull
  public final LinearLayoutCompat terms;

  /**
   * Stores each reference exactly as given, with no checks of its own; the NonNull annotations
   * only guide tools. bind is the path that guarantees every argument was found.
   */
  public Settings3Binding(@NonNull FrameLayout rootView, @NonNull LinearLayoutCompat account,
      @NonNull TextView accountSetting, @NonNull LinearLayoutCompat appNotificationSetting,
      @NonNull LinearLayoutCompat appReview, @NonNull IconTextView appReviewReward,
      @NonNull LinearLayoutCompat ask, @NonNull LinearLayoutCompat beansStore,
      @NonNull LinearLayoutCompat blogViral, @NonNull IconTextView blogViralReward,
      @NonNull LinearLayoutCompat card, @NonNull LinearLayoutCompat externalEmail,
      @NonNull IconTextView externalEmailReward, @NonNull TextView externalEmailTitle,
      @NonNull TextView greeting, @NonNull IconTextView guideReward, @NonNull TextView job,
      @NonNull LinearLayoutCompat like, @NonNull IconTextView likeReward,
      @NonNull LottieAnimationView loading, @NonNull ImageView logo,
      @NonNull LinearLayoutCompat notice, @NonNull ImageView noticeBadge,
      @NonNull RoundedImageView photo, @NonNull TextView placeholder,
      @NonNull LinearLayoutCompat prefer, @NonNull LinearLayoutCompat privacy,
      @NonNull LinearLayoutCompat readGuide, @NonNull LinearLayoutCompat recommend,
      @NonNull IconTextView recommendReward, @NonNull ScrollView scroll,
      @NonNull LinearLayoutCompat share, @NonNull LinearLayoutCompat terms) {
    this.rootView = rootView;
    this.account = account;
    this.accountSetting = accountSetting;
    this.appNotificationSetting = appNotificationSetting;
    this.appReview = appReview;
    this.appReviewReward = appReviewReward;
    this.ask = ask;
    this.beansStore = beansStore;
    this.blogViral = blogViral;
    this.blogViralReward = blogViralReward;
    this.card = card;
    this.externalEmail = externalEmail;
    this.externalEmailReward = externalEmailReward;
    this.externalEmailTitle = externalEmailTitle;
    this.greeting = greeting;
    this.guideReward = guideReward;
    this.job = job;
    this.like = like;
    this.likeReward = likeReward;
    this.loading = loading;
    this.logo = logo;
    this.notice = notice;
    this.noticeBadge = noticeBadge;
    this.photo = photo;
    this.placeholder = placeholder;
    this.prefer = prefer;
    this.privacy = privacy;
    this.readGuide = readGuide;
    this.recommend = recommend;
    this.recommendReward = recommendReward;
    this.scroll = scroll;
    this.share = share;
    this.terms = terms;
  }

  /**
   * The return type is narrowed from View to FrameLayout, so callers can use FrameLayout methods
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): with no parent, the root's layout_ attributes
   * are not turned into LayoutParams, and the caller attaches the returned root wherever it needs.
   */
  @NonNull
  public static Settings3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is honoured only when parent is non-null; passing true with a null parent fails
   * with a NullPointerException at addView.
   */
  @NonNull
  public static Settings3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachment is always false, so the parent is used only to build the
    // root's LayoutParams. Inflating with true would instead return the parent, and bind would
    // then look for the ids in the wrong view.
    View root = inflater.inflate(R.layout.settings3, parent, false);
    if (attachToParent) {
      // The parent's LayoutParams were already applied during inflation, so this adds the root
      // with them.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all 32 required child ids, whether it came from inflate
   * or from an enclosing layout. On success every field is non-null; on failure nothing is built.
   */
  @NonNull
  public static Settings3Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Every failed lookup breaks out of this labeled block, while the success path returns from
    // inside it. The statements after the block therefore run only when a view is missing, and id
    // still holds the id that failed.
    missingId: {
      // Lookups run in this fixed order and stop at the first null. For example, if both
      // account_setting and like were missing, only account_setting would be reported.
      id = R.id.account;
      // The generic result is cast to the declared local type. A view that exists under the right
      // id but has another type fails with a ClassCastException rather than the missing-view
      // error.
      LinearLayoutCompat account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.account_setting;
      TextView accountSetting = ViewBindings.findChildViewById(rootView, id);
      if (accountSetting == null) {
        break missingId;
      }

      id = R.id.app_notification_setting;
      LinearLayoutCompat appNotificationSetting = ViewBindings.findChildViewById(rootView, id);
      if (appNotificationSetting == null) {
        break missingId;
      }

      id = R.id.app_review;
      LinearLayoutCompat appReview = ViewBindings.findChildViewById(rootView, id);
      if (appReview == null) {
        break missingId;
      }

      id = R.id.app_review_reward;
      IconTextView appReviewReward = ViewBindings.findChildViewById(rootView, id);
      if (appReviewReward == null) {
        break missingId;
      }

      id = R.id.ask;
      LinearLayoutCompat ask = ViewBindings.findChildViewById(rootView, id);
      if (ask == null) {
        break missingId;
      }

      id = R.id.beans_store;
      LinearLayoutCompat beansStore = ViewBindings.findChildViewById(rootView, id);
      if (beansStore == null) {
        break missingId;
      }

      id = R.id.blog_viral;
      LinearLayoutCompat blogViral = ViewBindings.findChildViewById(rootView, id);
      if (blogViral == null) {
        break missingId;
      }

      id = R.id.blog_viral_reward;
      IconTextView blogViralReward = ViewBindings.findChildViewById(rootView, id);
      if (blogViralReward == null) {
        break missingId;
      }

      id = R.id.card;
      LinearLayoutCompat card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.external_email;
      LinearLayoutCompat externalEmail = ViewBindings.findChildViewById(rootView, id);
      if (externalEmail == null) {
        break missingId;
      }

      id = R.id.external_email_reward;
      IconTextView externalEmailReward = ViewBindings.findChildViewById(rootView, id);
      if (externalEmailReward == null) {
        break missingId;
      }

      id = R.id.external_email_title;
      TextView externalEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (externalEmailTitle == null) {
        break missingId;
      }

      id = R.id.greeting;
      TextView greeting = ViewBindings.findChildViewById(rootView, id);
      if (greeting == null) {
        break missingId;
      }

      id = R.id.guide_reward;
      IconTextView guideReward = ViewBindings.findChildViewById(rootView, id);
      if (guideReward == null) {
        break missingId;
      }

      id = R.id.job;
      TextView job = ViewBindings.findChildViewById(rootView, id);
      if (job == null) {
        break missingId;
      }

      id = R.id.like;
      LinearLayoutCompat like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.like_reward;
      IconTextView likeReward = ViewBindings.findChildViewById(rootView, id);
      if (likeReward == null) {
        break missingId;
      }

      id = R.id.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.notice;
      LinearLayoutCompat notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.notice_badge;
      ImageView noticeBadge = ViewBindings.findChildViewById(rootView, id);
      if (noticeBadge == null) {
        break missingId;
      }

      id = R.id.photo;
      RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.placeholder;
      TextView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.prefer;
      LinearLayoutCompat prefer = ViewBindings.findChildViewById(rootView, id);
      if (prefer == null) {
        break missingId;
      }

      id = R.id.privacy;
      LinearLayoutCompat privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.read_guide;
      LinearLayoutCompat readGuide = ViewBindings.findChildViewById(rootView, id);
      if (readGuide == null) {
        break missingId;
      }

      id = R.id.recommend;
      LinearLayoutCompat recommend = ViewBindings.findChildViewById(rootView, id);
      if (recommend == null) {
        break missingId;
      }

      id = R.id.recommend_reward;
      IconTextView recommendReward = ViewBindings.findChildViewById(rootView, id);
      if (recommendReward == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.share;
      LinearLayoutCompat share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.terms;
      LinearLayoutCompat terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only after all lookups succeed. A root of another type
      // that holds every id therefore passes every check and then fails here with a
      // ClassCastException.
      return new Settings3Binding((FrameLayout) rootView, account, accountSetting,
          appNotificationSetting, appReview, appReviewReward, ask, beansStore, blogViral,
          blogViralReward, card, externalEmail, externalEmailReward, externalEmailTitle, greeting,
          guideReward, job, like, likeReward, loading, logo, notice, noticeBadge, photo, placeholder,
          prefer, privacy, readGuide, recommend, recommendReward, scroll, share, terms);
    }
    // getResourceName returns the package:type/entry form of the id. For a missing terms row, for
    // example, it gives the app package followed by :id/terms.
    String missingId = rootView.getResources().getResourceName(id);
    // Builds a message such as "Missing required view with ID: <package>:id/terms". The exception
    // type is NullPointerException even though no null was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
