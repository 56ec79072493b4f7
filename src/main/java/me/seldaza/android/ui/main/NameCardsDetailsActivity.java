package me.seldaza.android.ui.main;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.annimon.stream.Optional;
import com.jakewharton.rxrelay.BehaviorRelay;

import me.seldaza.android.R;
import me.seldaza.android.base.CoffeeActivity;
import me.seldaza.android.base.Verifiable;
import me.seldaza.unit.ActivityGraph;
import me.seldaza.unit.Lifecycle;

import unnamed.NameCardsDetailsUnit;

@DeepLink({ "coffee://matches/{id}" })
public class NameCardsDetailsActivity extends CoffeeActivity implements Verifiable {

    public NameCardsDetailsUnit detailsUnit;

    public final BehaviorRelay<Lifecycle> lifecycleRelay = BehaviorRelay.create();

    // Without a colour extra, getColorExtra returns empty.
    public static Intent intent(@NonNull Context context, long cardId) {
        Intent intent = new Intent(context, NameCardsDetailsActivity.class);
        intent.putExtra("id", cardId);
        return intent;
    }

    public static Intent intent(@NonNull Context context, long cardId, @ColorInt int color) {
        Intent intent = new Intent(context, NameCardsDetailsActivity.class);
        intent.putExtra("id", cardId);
        intent.putExtra("color", color);
        return intent;
    }

    public final Optional<Integer> getColorExtra() {
        // A deep link never carries a colour, so URI-started screens get empty. Otherwise -1 is
        // the "missing" marker, and a colour whose int value is -1 also reads as empty.
        return getIntent().getData() != null ? Optional.empty() :
                getIntent().getIntExtra("color", -1) != -1 ? Optional.of(getIntent().getIntExtra("color", -1)) : Optional.empty();
    }

    public final long getCardId() {
        return getIntent().getData() != null ?
                Long.parseLong(getIntent().getData().getLastPathSegment()) :
                getIntent().getLongExtra("id", -1);
    }

    @Override
    public ActivityGraph createActivityGraph() {
        // The card id and colour are read from the intent while the graph is built; onBackPressed
        // is passed as the unit's way to close the screen.
        return new ActivityGraph.Builder()
                .layoutResId(R.layout.name_cards_details)
                .unit(R.id.bottom_sheet, detailsUnit = new NameCardsDetailsUnit(this, getCardId(), getColorExtra(), lifecycleRelay, this::onBackPressed))
                .build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The details unit sees the result first; super runs only when it reports it did not
        // handle it.
        if (!detailsUnit.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // PAUSE is sent after super.onPause, and RESUME after super.onResume, so the unit sees
        // them once the activity's own transition has run.
        lifecycleRelay.call(Lifecycle.PAUSE);
    }

    @Override
    public void onResume() {
        super.onResume();

        lifecycleRelay.call(Lifecycle.RESUME);
    }

}
