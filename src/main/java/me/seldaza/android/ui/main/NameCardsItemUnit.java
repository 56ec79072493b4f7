package me.seldaza.android.ui.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.util.Transitions;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.ui.widget.EasyFlipView;
import me.seldaza.android.ui.widget.TimerView;
import me.seldaza.android.util.Dates;
import me.seldaza.android.util.Strings;
import me.seldaza.api.source.remote.Match;
import me.seldaza.unit.RecyclerAdapter;
import me.seldaza.unit.Unit;

import rx.Observable;
import rx.functions.Action1;

/**
 * Flippable name card for one match, with company colour, status and expiry timer.
 */
public class NameCardsItemUnit extends Unit implements RecyclerAdapter.OnBindViewHolderListener<Match> {

    public final Context context;
    public final Action1<Match> onExpired;

    @BindView(R.id.flip)
    public EasyFlipView flipView;

    @BindView(R.id.front)
    public View frontView;

    @BindView(R.id.front_logo)
    public ImageView frontLogoView;

    @BindView(R.id.front_placeholder)
    public TextView frontPlaceholderView;

    @BindView(R.id.front_bio)
    public TextView frontBioView;

    @BindView(R.id.rear)
    public View rearView;

    @BindView(R.id.rear_logo)
    public ImageView rearLogoView;

    @BindView(R.id.rear_placeholder)
    public TextView rearPlaceholderView;

    @BindView(R.id.photo)
    public ImageView photoView;

    @BindView(R.id.job)
    public TextView jobView;

    @BindView(R.id.greeting)
    public TextView greetingView;

    @BindView(R.id.timer)
    public TimerView timerView;

    @BindView(R.id.front_status)
    public View frontStatusView;

    @BindView(R.id.front_status_icon)
    public ImageView frontStatusIconView;

    @BindView(R.id.front_status_text)
    public TextView frontStatusTextView;

    @BindView(R.id.rear_status)
    public View rearStatusView;

    @BindView(R.id.rear_status_icon)
    public ImageView rearStatusIconView;

    @BindView(R.id.rear_status_text)
    public TextView rearStatusTextView;

    @BindView(R.id.flip_indicator)
    public ImageView indicatorView;

    /** The flip indicator's running pulse, ended when the card is bound again. */
    public ObjectAnimator pulseIn, pulseOut;

    public NameCardsItemUnit(@NonNull Context context,
                             @NonNull Action1<Match> onExpired) {
        this.context = context;
        this.onExpired = onExpired;
    }

    @Override
    public void attach(@NonNull View view) {
        super.attach(view);

        // 8dp is the resting elevation. The flip listener drops it to zero and restores this same
        // value, so change both together.
        ViewCompat.setElevation(view, Views.dpToPx(8.0f));
    }

    /**
     * Both outcomes of each choice are set, such as logo or name and shown or gone, because a
     * recycled card still shows the previous match.
     */
    @Override
    public void onBindViewHolder(@NonNull Match match, int position) {
        // Company logo.
        match.getUser().getCompany().getLogoUrl().ifPresentOrElse(this::showFrontLogo, () -> {
            // Front and rear each choose logo or company name on their own, from the same url.
            showFrontPlaceholder(match);
        });

        match.getUser().getCompany().getLogoUrl().ifPresentOrElse(this::showRearLogo, () -> {
            showRearPlaceholder(match);
        });

        // Bio.
        if (Strings.isEmpty(match.getProfile().getJob())) {
            frontBioView.setText(context.getString(R.string.age_and_empty_job, match.getProfile().getAge()));
        } else {
            frontBioView.setText(context.getString(R.string.age_and_job, match.getProfile().getAge(), match.getProfile().getJob()));
        }

        // User photo.
        Glide.with(context).load(match.getUser().getPhotoUrl()).centerCrop().crossFade().into(photoView);

        // User job and greeting.
        jobView.setText(match.getProfile().getJob());
        greetingView.setText(match.getProfile().getGreeting());

        // User job and greeting visibility.
        Views.setVisibleOrGone(jobView, Strings.isNotEmpty(match.getProfile().getJob()));
        Views.setVisibleOrInvisible(greetingView, Strings.isNotEmpty(match.getProfile().getGreeting()));

        // Status.
        if (match.isWant() || match.getUser().isWant() || match.getStatus() == Match.Status.SSUM) {
            // The status row appears when either side wants coffee or the match succeeded.
            Views.setVisible(frontStatusView, rearStatusView);

            final boolean isSucceed = match.getStatus() == Match.Status.SSUM;
            // Waiting means this side asked, the other user has not, and no chat room exists yet.
            final boolean isWaiting = match.getChatRoomId() == null && !match.getUser().isWant() && match.isWant();

            // Icon priority is succeeded, then waiting, then request.
            final int iconRes = (isSucceed ? R.drawable.detail_icon_matched_01 :
                    (isWaiting ? R.drawable.detail_icon_wait_01 : R.drawable.detail_icon_request_01));

            frontStatusIconView.setImageResource(iconRes);
            rearStatusIconView.setImageResource(iconRes);

            // TextUtils.isEmpty also covers null, so a missing name falls back to no_nickname.
            final String name = (!TextUtils.isEmpty(match.getUser().getName()) ? match.getUser().getName() :
                    context.getString(R.string.no_nickname));
            // Text priority differs from the icon. Any match with isWant shows wait_coffee, even
            // when isWaiting is false. Otherwise the name is shortened with Strings.ellipsis at
            // limit 6.
            final String description = (match.getStatus() == Match.Status.SSUM ? context.getString(R.string.dating) :
                    (match.isWant() ? context.getString(R.string.wait_coffee) : context.getString(R.string.someone_meet_you, Strings.ellipsis(name, 6))));

            frontStatusTextView.setText(description);
            rearStatusTextView.setText(description);
        } else {
            Views.setGone(frontStatusView, rearStatusView);
        }

        // User company color.
        ((GradientDrawable) frontView.getBackground()).setColor(Color.parseColor(match.getUser().getCompany().getColor()));
        ((GradientDrawable) rearView.getBackground()).setColor(Color.parseColor(match.getUser().getCompany().getColor()));

        // Flip state.
        flipView.flipTheView(match.isFlipped() ? EasyFlipView.FlipState.BACK_SIDE : EasyFlipView.FlipState.FRONT_SIDE);
        // Set again on each bind, replacing the previous listener. onStart and onEnd read
        // getView() at flip time.
        flipView.setOnFlipListner(new EasyFlipView.OnFlipListener() {
            @Override
            public void onStart() {
                // Drop elevation while flipping.
                ViewCompat.setElevation(getView(), 0.0f);
            }

            @Override
            public void onEnd() {
                // Restore elevation.
                ViewCompat.setElevation(getView(), Views.dpToPx(8.0f));
            }
        });

        // Flip indicator pulse. The previous bind's pulse ends first, so one runs at most.
        if (pulseIn != null) {
            pulseIn.removeAllListeners();
            pulseOut.removeAllListeners();
            pulseIn.cancel();
            pulseOut.cancel();
        }
        if (flipView.isFrontSide()) {
            // Pulse: alpha rises from 0.2 to 0.5 over 600 ms, holds for 500 ms, then falls back to
            // 0.2 over 600 ms, so one cycle takes 1700 ms. Each animator starts the other when it
            // ends.
            final ObjectAnimator in = ObjectAnimator.ofFloat(indicatorView, "alpha", 0.2f, 0.5f).setDuration(600);
            final ObjectAnimator out = ObjectAnimator.ofFloat(indicatorView, "alpha", 0.5f, 0.2f).setDuration(600);
            // The delay holds the indicator at 0.5 before it fades back.
            out.setStartDelay(500);

            in.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    out.start();
                }
            });

            out.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    in.start();
                }
            });

            // Started only when the card shows its front at bind time.
            pulseIn = in;
            pulseOut = out;
            in.start();
        }

        // User expired timer.
        timerView.setExpiredAt(Dates.getDefaultDateFormats().parseDateTime(match.getExpiredAt()).getMillis());
        // The callback captures this bind's match, so expiry reports the match as it was when
        // bound.
        timerView.setOnExpiresAction(() -> onTimerExpired(match));

        // Timer is hidden when the other user wants coffee and the match succeeded.
        final boolean timerMustBeHidden = match.getUser().isWant() && match.getStatus() == Match.Status.SSUM;
        // Hidden only when both conditions hold. A succeeded match still shows the timer if the
        // other user does not want coffee.
        Views.setVisibleOrInvisible(timerView, !timerMustBeHidden);

        // The click reads the flip side at click time, not at bind time.
        getView().setOnClickListener(view -> onCardClick(match, view));
    }

    /**
     * Shows the company logo on the front side.
     *
     * @param logoUrl A remote url of company logo.
     */
    private void showFrontLogo(final String logoUrl) {
        Views.setVisible(frontLogoView);
        Views.setGone(frontPlaceholderView);

        // fitCenter keeps the whole logo inside the view.
        Glide.with(context).load(logoUrl).fitCenter().crossFade().into(frontLogoView);
    }

    /**
     * Shows the company name on the front side when there is no logo.
     *
     * @param match A match data.
     */
    private void showFrontPlaceholder(final Match match) {
        Views.setGone(frontLogoView);
        Views.setVisible(frontPlaceholderView);

        frontPlaceholderView.setText(match.getUser().getCompany().getName());
    }

    /**
     * Shows the company logo on the rear side.
     *
     * @param logoUrl A remote url of company logo.
     */
    private void showRearLogo(final String logoUrl) {
        Views.setVisible(rearLogoView);
        Views.setGone(rearPlaceholderView);

        Glide.with(context).load(logoUrl).fitCenter().crossFade().into(rearLogoView);
    }

    /**
     * Shows the company name on the rear side when there is no logo.
     *
     * @param match A match data.
     */
    private void showRearPlaceholder(final Match match) {
        Views.setGone(rearLogoView);
        Views.setVisible(rearPlaceholderView);

        rearPlaceholderView.setText(match.getUser().getCompany().getName());
    }

    /**
     * Reports the expired match, unless it has already succeeded.
     *
     * @param match The match data.
     */
    private void onTimerExpired(final Match match) {
        // A succeeded match never reaches onExpired.
        if (match.getStatus() == Match.Status.SSUM) {
            return;
        }

        onExpired.call(match);
    }

    /**
     * On the front side the card is flipped and the flip is sent to the server;
     * on the rear side the details screen is opened.
     *
     * @param match The match data.
     * @param view  The action receiver.
     */
    private void onCardClick(final Match match, View view) {
        // A front click flips the card locally at once, and the server flip follows.
        if (flipView.isFrontSide()) {
            // Flip the matches.
            flipView.flipTheView(true);
            // onErrorResumeNext turns a failed request into completion with no value.
            // onFlipComplete is then skipped and the card stays flipped locally.
            bind(
                    SeldaZaApp.get().api().flip(match.getId()).onErrorResumeNext(Observable.empty()),
                    action -> onFlipComplete(action)
            );
        } else {
            // Shares rearView and greetingView with the details screen under these transition
            // names. Color.parseColor throws IllegalArgumentException on an unparseable colour
            // string.
            Transitions.startActivity(
                    context,
                    NameCardsDetailsActivity.intent(context, match.getId(), Color.parseColor(match.getUser().getCompany().getColor())),
                    new Pair<>(rearView, context.getString(R.string.transition_card)),
                    new Pair<>(greetingView, context.getString(R.string.transition_greeting))
            );
        }
    }

    /**
     * Called with the result of the flip request; nothing is done with it.
     *
     * @param match The match data.
     */
    public static void onFlipComplete(final Match match) {
    }

}
