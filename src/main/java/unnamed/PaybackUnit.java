/*
 * Unit attached to the payback overlay. On attach it binds the layout, fades the view in, raises
 * it with elevation and writes the room's payback percent into a formatted string. The overlay's
 * single click listener fades it out again.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import me.seldaza.android.R;
import me.seldaza.android.databinding.NameCardsPaybackHintBinding;
import me.seldaza.android.ui.util.Views;
import me.seldaza.api.source.remote.ChatRoom;
import me.seldaza.unit.Unit;

/**
 * Overlay in a chat room showing the room's payback percent. A tap dismisses it. It is inflated
 * from the chat's payback stub, whose layout is name_cards_payback_hint.
 */
public class PaybackUnit extends Unit {

    public final Context context;
    public final ChatRoom room;

    public PaybackUnit(@NonNull Context context,
                       @NonNull ChatRoom room) {
        this.context = context;
        this.room = room;
    }

    @Override
    public void attach(@NonNull View view) {
        super.attach(view);
        NameCardsPaybackHintBinding binding = NameCardsPaybackHintBinding.bind(view);

        // Fade in animation.
        Views.fadeIn(view, 0.98f);
        // Tapping anywhere on the overlay dismisses it.
        view.setOnClickListener(Views::fadeOut);

        // The elevation is given in dp and converted to pixels, so it looks the same on any screen
        // density.
        ViewCompat.setElevation(view, Views.dpToPx(4.0f));

        // The percent is the only format argument of name_cards_payback.
        binding.paybackMessage.setText(context.getString(R.string.name_cards_payback, room.getPaybackPercent()));
    }

}
