/*
 * Deep-linkable records screen whose graph puts a BillingsHistoryUnit in the container. The unit's
 * back callback goes through onBackPressed, which opens the parent screen when this activity is
 * the root of its task.
 */
package me.seldaza.android.billing;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.airbnb.deeplinkdispatch.DeepLink;

import me.seldaza.android.R;
import me.seldaza.android.base.CoffeeActivity;
import me.seldaza.android.base.Verifiable;
import me.seldaza.unit.ActivityGraph;

@DeepLink("coffee://bean/records")
public class BillingsHistoryActivity extends CoffeeActivity implements Verifiable {

    public static Intent intent(@NonNull Context context) {
        return new Intent(context, BillingsHistoryActivity.class);
    }

    @Override
    public ActivityGraph createActivityGraph() {
        return new ActivityGraph.Builder()
                .layoutResId(R.layout.billings_history)
                .unit(R.id.container, new BillingsHistoryUnit(this, this::onBackPressed))
                .build();
    }
}
