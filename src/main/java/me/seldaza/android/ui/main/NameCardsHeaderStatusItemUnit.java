/*
 * Shows the user's matching status in a header row. On attach, the cached Me from the app API is
 * combined with the given candidates stream, and every emission from either source redraws the
 * icon, title, colour and description through bindStatus, then makes the row visible and
 * clickable. A click hands the Candidates from the latest pair to onSelect. onBindViewHolder does
 * nothing, because the content comes from these streams rather than from the adapter item.
 */
package me.seldaza.android.ui.main;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import butterknife.BindView;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.util.Views;
import me.seldaza.api.source.remote.Candidates;
import me.seldaza.api.source.remote.Me;
import me.seldaza.unit.RecyclerAdapter;
import me.seldaza.unit.Unit;

import rx.Observable;
import rx.functions.Action1;

public class NameCardsHeaderStatusItemUnit extends Unit implements RecyclerAdapter.OnBindViewHolderListener<Candidates> {

    public final Context context;
    public final Observable<Candidates> candidatesObservable;
    public final Action1<Candidates> onSelect;

    @BindView(R.id.icon)
    public ImageView iconView;

    @BindView(R.id.title)
    public TextView titleView;

    @BindView(R.id.description)
    public TextView descriptionView;

    public NameCardsHeaderStatusItemUnit(@NonNull Context context,
                                  @NonNull Observable<Candidates> candidatesObservable,
                                  @NonNull Action1<Candidates> onSelect) {
        this.context = context;
        this.candidatesObservable = candidatesObservable;
        this.onSelect = onSelect;
    }

    @Override
    public void onBindViewHolder(@NonNull Candidates item, int position) {
        // Do nothing.
    }

    /**
     * The view argument is unused; only the candidates half of the pair reaches the callback.
     */
    private void selectCandidate(final Pair<Me, Candidates> data, View view) {
        onSelect.call(data.second);
    }

    private void bindStatus(final View view, final Pair<Me, Candidates> data) {
        // Cases are checked in order: an inactivated user gets the inactive state with the
        // candidate count, any status other than "ssum" gets the lonely state, and "ssum" gets the
        // red unavailable state. An inactivated user therefore shows as inactive even when the
        // status is "ssum".
        if (data.first.getUser().isInactivated()) {
            iconView.setImageResource(R.drawable.tab_01_icon_status_01);
            titleView.setText(R.string.inactive);
            titleView.setTextColor(context.getResources().getColor(R.color.blue));
            descriptionView.setText(Html.fromHtml(context.getString(R.string.matchable_description_preview, data.second.getCount())));

        } else if (!data.second.getStatus().equals("ssum")) {
            iconView.setImageResource(R.drawable.tab_01_icon_status_01);
            titleView.setText(R.string.lonely);
            titleView.setTextColor(context.getResources().getColor(R.color.blue));
            // Without a profile the description view keeps whatever text it held before.
            if (data.first.getProfile() != null) {
                descriptionView.setText(Html.fromHtml(context.getString(R.string.matchable_description_preview, data.second.getCount())));
            }
        } else {
            iconView.setImageResource(R.drawable.tab_01_icon_status_02);
            titleView.setText(R.string.ssum);
            titleView.setTextColor(context.getResources().getColor(R.color.red));
            descriptionView.setText(R.string.unavailable_card);
        }

        // The listener is replaced on each emission, so a click always uses the newest pair.
        view.setOnClickListener(v -> selectCandidate(data, v));
        Views.setVisible(view);
    }

    @Override
    public void attach(@NonNull View view) {
        // After the base attach, combineLatest waits until both the cached user and the candidates
        // have emitted once before the first bindStatus call.
        super.attach(view);

        // Bind the cached user together with the candidates.
        bind(Observable.combineLatest(
                SeldaZaApp.get().api().getCachedMe(),
                candidatesObservable, Pair::new
        ), data -> bindStatus(view, data));
    }
}
