/*
 * Hosts the candidates screen. It builds an activity graph that inflates the candidates layout and
 * places a CandidatesUnit in the container. It keeps a reference to that unit so activity results
 * are offered to the unit first, and the default handling runs only when the unit declines.
 */
package me.seldaza.android.ui.main;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import me.seldaza.android.R;
import me.seldaza.android.base.CoffeeActivity;
import me.seldaza.android.base.Verifiable;
import me.seldaza.unit.ActivityGraph;

public class CandidatesActivity extends CoffeeActivity implements Verifiable {

    public static Intent intent(@NonNull Context context) {
        return new Intent(context, CandidatesActivity.class);
    }

    /**
     * Assigned inside createActivityGraph, so it is null until the graph has been built.
     */
    public CandidatesUnit candidatesUnit;

    public CandidatesActivity() {
    }

    @Override
    public ActivityGraph createActivityGraph() {
        return new ActivityGraph.Builder()
                .layoutResId(R.layout.candidates)
                .unit(R.id.container, candidatesUnit = new CandidatesUnit(this, this::finish))
                .build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!candidatesUnit.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
