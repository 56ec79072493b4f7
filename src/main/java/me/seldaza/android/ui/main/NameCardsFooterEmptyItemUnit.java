/*
 * Fills the card-list footer shown when no cards remain, with text and a button that depend on
 * whether the user is inactivated. The texts follow every cached user emission. A click reads the
 * user once and opens account settings for an inactivated user, or preference settings otherwise.
 * The bound list item is ignored; everything comes from the user stream.
 */
package me.seldaza.android.ui.main;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.settings.SettingsAccountActivity;
import me.seldaza.android.ui.settings.SettingsPreferenceActivity;
import me.seldaza.api.source.remote.Me;
import me.seldaza.unit.RecyclerAdapter;
import me.seldaza.unit.Unit;

// 남은 명함이 없을 때
public class NameCardsFooterEmptyItemUnit extends Unit implements RecyclerAdapter.OnBindViewHolderListener<Object> {

    @BindView(R.id.title)
    public TextView titleView;
    @BindView(R.id.description)
    public TextView descriptionView;
    @BindView(R.id.action_name)
    public TextView actionNameView;

    public final Context context;

    public NameCardsFooterEmptyItemUnit(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public void attach(@NonNull View view) {
        super.attach(view);

        // Re-runs on each cached user emission, so the texts switch when the inactivated flag
        // changes.
        bind(SeldaZaApp
                .get()
                .api()
                .getCachedMe(), this::bindEmptyState);
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, int position) {
    }

    @OnClick(R.id.action_name)
    public void onActionCard() {
        // first() reads the current user once per click, so a click never leaves a standing
        // subscription.
        bind(SeldaZaApp.get().api().getCachedMe().first(), this::openSettingsForUser);
    }

    private void bindEmptyState(Me me) {
        // All three texts come from the same flag: inactivated users get the unavailable texts and
        // the activation action, others the empty-cards texts and the preference action.
        titleView.setText(me.getUser().isInactivated()?
        R.string.unavailable_card_inactive_1:
        R.string.empty_cards);

        descriptionView.setText(me.getUser().isInactivated()?
                R.string.unavailable_card_inactive_2:
                R.string.empty_cards_description);

        actionNameView.setText(me.getUser().isInactivated()?
                R.string.goto_active_me:
                R.string.settings_prefer_2);
    }

    private void openSettingsForUser(Me me) {
        context.startActivity(me.getUser().isInactivated()?
                SettingsAccountActivity.intent(context):
                SettingsPreferenceActivity.intent(context));
    }

}
