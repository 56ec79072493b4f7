/*
 * Fills a profile card for the match's user. It shows the company logo, or the company name as a
 * placeholder when there is no logo URL. It also shows the user's photo, job and greeting, tints
 * the background with the company color and opens the name card details on click. Everything is
 * filled once in attach from the Match given at construction; onBindViewHolder is empty, so
 * rebinding with another match changes nothing.
 */
package me.seldaza.android.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import me.seldaza.android.R;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.util.Strings;
import me.seldaza.api.source.remote.Match;
import me.seldaza.unit.RecyclerAdapter;
import me.seldaza.unit.Unit;

/**
 * 채팅방 맨 위에 나타나는 상대방의 프로필
 */
public class ChatBubbleHeaderProfileUnit extends Unit implements RecyclerAdapter.OnBindViewHolderListener<Match> {
    public final Match match;
    public final Context context;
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

    public ChatBubbleHeaderProfileUnit(@NonNull Context context, @NonNull Match match) {
        this.context = context;
        this.match = match;
    }

    private void loadLogo(String url) {
        Glide.with(context).load(url).fitCenter().crossFade().into(logoView);
    }

    /**
     * The logo is removed from the layout as gone, and the name placeholder takes its place.
     */
    private void showPlaceholderLogo() {
        Views.setGone(logoView);
        Views.setVisible(placeholderView);
        placeholderView.setText(match.getUser().getCompany().getName());
    }

    @Override
    public void onBindViewHolder(@NonNull Match match, int position) {
    }

    @Override
    public void attach(@NonNull View view) {
        super.attach(view);

        match.getUser().getCompany().getLogoUrl().ifPresentOrElse(this::loadLogo, this::showPlaceholderLogo);

        Glide.with(context).load(match.getUser().getPhotoUrl()).centerCrop().crossFade().into(photoView);

        jobView.setText(match.getProfile().getJob());
        greetingView.setText(match.getProfile().getGreeting());
        // An empty job collapses its row, while an empty greeting stays invisible and keeps its
        // space.
        Views.setVisibleOrGone(jobView, Strings.isNotEmpty(match.getProfile().getJob()));
        Views.setVisibleOrInvisible(greetingView, Strings.isNotEmpty(match.getProfile().getGreeting()));

        ((GradientDrawable) view.getBackground()).setColor(Color.parseColor(match.getUser().getCompany().getColor()));

        view.setOnClickListener(this::onProfileClick);
        // Raises the card by 8dp, converted to pixels for the current density.
        ViewCompat.setElevation(view, Views.dpToPx(8.0F));
    }

    private void onProfileClick(View view) {
        // Passes the match id and the company color, parsed to an int, to the details screen.
        context.startActivity(NameCardsDetailsActivity.intent(context, match.getId(), Color.parseColor(match.getUser().getCompany().getColor())));
    }
}
