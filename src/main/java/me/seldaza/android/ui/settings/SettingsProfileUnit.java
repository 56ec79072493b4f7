/*
 * Shows the signed-in user's profile card inside a settings screen and opens the editing screens
 * from it. On attach it starts a remote profile fetch whose result is only written to the api's
 * cache. Separately, it renders whatever the cached-profile source emits through showProfile.
 * showProfile fills in the logo or company name, photo, name, bios, greeting and three chip lists
 * with their empty-state hints, then tints the card with the company color. Click handlers close
 * the unit through the supplied action or start the greeting or profile edit screens, the latter
 * optionally focused on one section.
 */
package me.seldaza.android.ui.settings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.annimon.stream.Stream;
import com.bumptech.glide.Glide;
import com.nex3z.flowlayout.FlowLayout;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.util.Bios;
import me.seldaza.android.util.Strings;
import me.seldaza.api.source.remote.Me;
import me.seldaza.unit.Unit;

import rx.functions.Action0;

public class SettingsProfileUnit extends Unit {

    @BindView(R.id.card)
    public View cardView;
    @BindView(R.id.logo)
    public ImageView logoView;
    @BindView(R.id.placeholder)
    public TextView placeholderView;
    @BindView(R.id.photo)
    public ImageView photoView;
    @BindView(R.id.name)
    public TextView nameView;
    @BindView(R.id.bio1)
    public TextView bioView1;
    @BindView(R.id.bio2)
    public TextView bioView2;
    @BindView(R.id.greeting)
    public TextView greetingView;
    @BindView(R.id.appearances)
    public FlowLayout appearancesView;
    @BindView(R.id.appearances_hint)
    public TextView appearancesHintView;
    @BindView(R.id.personalities)
    public FlowLayout personalitiesView;
    @BindView(R.id.personalities_hint)
    public TextView personalitiesHintView;
    @BindView(R.id.interests)
    public FlowLayout interestsView;
    @BindView(R.id.interests_hint)
    public TextView interestsHintView;
    @BindView(R.id.title)
    public TextView titleView;

    public final Context context;
    /**
     * Run by the close button; the unit itself does nothing else on close.
     */
    public final Action0 closeAction;

    public SettingsProfileUnit(@NonNull Context context, @NonNull Action0 closeAction) {
        this.context = context;
        this.closeAction = closeAction;
    }

    @Override
    public void attach(@NonNull View view) {
        // The base attach runs first, and only then are the view fields used below.
        super.attach(view);
        // The freshly fetched profile is not shown directly. cacheMe stores it as the cached
        // profile and handleError discards any failure, so a failed refresh leaves the card on
        // whatever the cache provides.
        bind(SeldaZaApp.get().api().getMe(), SettingsProfileUnit::cacheMe, SettingsProfileUnit::handleError);
        // Rendering is driven only by the cached-profile source.
        bind(SeldaZaApp.get().api().getCachedMe(), this::showProfile);
        titleView.setText(context.getString(R.string.settings_profile));
        ViewCompat.setElevation(cardView, Views.dpToPx(8.0F));
    }

    // Errors while refreshing the profile are ignored.
    public static void handleError(Throwable e) {
    }

    private void showProfile(Me me) {
        // With a logo URL present, the logo image is shown and the placeholder hidden. Without
        // one, the company name is written into the placeholder instead.
        me.getUser().getCompany().getLogoUrl().ifPresentOrElse(this::showLogo,
                () -> showCompanyName(me));
        Glide.with(context)
                .load(me.getUser().getPhotoUrl())
                .centerCrop()
                .crossFade()
                .into(photoView);
        nameView.setText(me.getUser().getName());
        bioView1.setText(Bios.toString1(context, me.getProfile()));
        bioView2.setText(Bios.toString2(context, me.getProfile()));
        // An empty greeting falls back to a hint string drawn in the white_opacity_50 color, while
        // a set greeting is drawn in white. The same isNotEmpty test picks both the text and the
        // color.
        greetingView.setText(Strings.isNotEmpty(me.getProfile().getGreeting())
                ? me.getProfile().getGreeting() : context.getString(R.string.settings_greeting_hint_2));
        greetingView.setTextColor(context.getResources().getColor(Strings
                .isNotEmpty(me.getProfile().getGreeting()) ? R.color.white : R.color.white_opacity_50));
        // Chips are rebuilt only when the list has entries. For an empty list the old children
        // stay, but the layout is hidden and its hint shown. Personalities and interests follow
        // the same pattern.
        if (!me.getProfile().getAppearances().isEmpty()) {
            appearancesView.removeAllViews();
            Stream.of(Bios.getAppearances(context, me.getProfile().getAppearances())).forEach(appearancesView::addView);
        }
        // Exactly one of the layout and its hint ends up visible, because the two calls use
        // opposite conditions.
        Views.setVisibleOrGone(appearancesView, !me.getProfile().getAppearances().isEmpty());
        Views.setVisibleOrGone(appearancesHintView, me.getProfile().getAppearances().isEmpty());
        if (!me.getProfile().getPersonalities().isEmpty()) {
            personalitiesView.removeAllViews();
            Stream.of(Bios.getPersonalities(context, me.getProfile().getPersonalities())).forEach(personalitiesView::addView);
        }
        Views.setVisibleOrGone(personalitiesView, !me.getProfile().getPersonalities().isEmpty());
        Views.setVisibleOrGone(personalitiesHintView, me.getProfile().getPersonalities().isEmpty());
        if (!me.getProfile().getInterests().isEmpty()) {
            interestsView.removeAllViews();
            Stream.of(Bios.getInterests(context, me.getProfile().getInterests())).forEach(interestsView::addView);
        }
        // After the three lists, the card background is recolored. It must be a GradientDrawable
        // and the company color a string Color.parseColor accepts, or that step throws.
        Views.setVisibleOrGone(interestsView, !me.getProfile().getInterests().isEmpty());
        Views.setVisibleOrGone(interestsHintView, me.getProfile().getInterests().isEmpty());
        ((GradientDrawable) cardView.getBackground()).setColor(Color.parseColor(me.getUser().getCompany().getColor()));
    }

    /**
     * Static so it can be passed as a method reference. It writes into the same cache that the
     * source rendered by showProfile reads.
     */
    public static void cacheMe(Me me) {
        SeldaZaApp.get().api().setCachedMe(me);
    }

    /**
     * Swaps the placeholder for the logo image before loading it, fitted inside the view.
     */
    private void showLogo(String url) {
        Views.setVisible(logoView);
        Views.setGone(placeholderView);
        Glide.with(context).load(url).fitCenter().crossFade().into(logoView);
    }

    /**
     * Hides the logo view and shows the company name as text in its place.
     */
    private void showCompanyName(Me me) {
        Views.setGone(logoView);
        Views.setVisible(placeholderView);
        placeholderView.setText(me.getUser().getCompany().getName());
    }

    @OnClick(R.id.close)
    public void onCloseAction() {
        closeAction.call();
    }

    @OnClick(R.id.edit_greeting)
    public void onEditGreetingClick() {
        context.startActivity(SettingsGreetingActivity.intent(context));
    }

    @OnClick(R.id.edit_profile)
    public void onEditProfileClick() {
        // Opens the editor with only a title. The three handlers below also pass a Focus value
        // naming one section.
        context.startActivity(SettingsProfileEditActivity.intent(context, context.getString(R.string.edit_profile)));
    }

    @OnClick(R.id.edit_personalities)
    public void onEditPersonalitiesClick() {
        context.startActivity(SettingsProfileEditActivity.intent(context,
                context.getString(R.string.edit_profile), SettingsProfileEditActivity.Focus.PERSONALITIES));
    }

    @OnClick(R.id.edit_appearances)
    public void onEditAppearancesClick() {
        context.startActivity(SettingsProfileEditActivity.intent(context,
                context.getString(R.string.edit_profile), SettingsProfileEditActivity.Focus.APPEARANCES));
    }

    @OnClick(R.id.edit_interests)
    public void onEditInterestsClick() {
        context.startActivity(SettingsProfileEditActivity.intent(context,
                context.getString(R.string.edit_profile), SettingsProfileEditActivity.Focus.INTERESTS));
    }
}
