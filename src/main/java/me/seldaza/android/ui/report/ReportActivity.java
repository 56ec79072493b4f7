/*
 * Shows the report screen for one user: intent puts the target user's id in the extras, and
 * createActivityGraph passes that id to a ReportUnit in the layout's container, with this activity
 * as its context and finish as its close callback.
 */
package me.seldaza.android.ui.report;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import me.seldaza.android.R;
import me.seldaza.android.base.CoffeeActivity;
import me.seldaza.android.base.Verifiable;
import me.seldaza.unit.ActivityGraph;

public class ReportActivity extends CoffeeActivity implements Verifiable {

    public static Intent intent(@NonNull Context context, long targetUserId) {
        final Intent i = new Intent(context, ReportActivity.class);
        i.putExtra("target_user_id", targetUserId);
        return i;
    }

    public final long getTargetUserId() {
        // Gives -1 when the extra is absent.
        return getIntent().getLongExtra("target_user_id", -1);
    }

    @Override public ActivityGraph createActivityGraph() {
        return new ActivityGraph.Builder()
                .layoutResId(R.layout.report)
                .unit(R.id.container, new ReportUnit(this, getTargetUserId(), this::finish))
                .build();
    }
}
