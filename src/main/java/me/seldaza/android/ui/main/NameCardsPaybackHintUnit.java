/*
 * A dismissible hint over the name cards that states the match's payback percent. On attach it
 * fades the view in, raises it with 4dp of elevation and fills in the message text. It also makes
 * any click on the view fade it out and write false to the hasNameCardsPaybackHint preference.
 */
package me.seldaza.android.ui.main;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import butterknife.BindView;

import me.seldaza.android.R;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.util.Preferences;
import me.seldaza.api.source.remote.Match;
import me.seldaza.unit.Unit;

public class NameCardsPaybackHintUnit extends Unit {

    public final Context context;
    public final Match match;

    @BindView(R.id.payback_message)
    public TextView paybackMessageView;

    public NameCardsPaybackHintUnit(@NonNull Context context,
                                    @NonNull Match match) {
        this.context = context;
        this.match = match;
    }

    @Override
    public void attach(@NonNull View view) {
        super.attach(view);

        // Fade in animation.
        Views.fadeIn(view, 0.98f);
        view.setOnClickListener(v -> dismissHint(view, v));

        ViewCompat.setElevation(view, Views.dpToPx(4.0f));

        paybackMessageView.setText(context.getString(R.string.name_cards_payback, match.getPaybackPercent()));
    }

    /**
     * Static, so it needs no unit instance; the second view parameter is unused.
     */
    public static void dismissHint(View hintView, View naughtyView) {
        // Any click on the hint dismisses it.
        Views.fadeOut(hintView);

        // Don't show the hint again.
        Preferences.hasNameCardsPaybackHint().set(false);
    }

}
