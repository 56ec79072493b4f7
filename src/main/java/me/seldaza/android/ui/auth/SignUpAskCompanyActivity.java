/*
 * Hosts the screen for requesting a company. Its graph uses a single layout and places a
 * SignUpAskCompanyUnit in the container view, passing finish so the unit can close the activity;
 * intent builds a launch intent with no extras.
 */
package me.seldaza.android.ui.auth;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import me.seldaza.android.R;
import me.seldaza.android.base.CoffeeActivity;
import me.seldaza.unit.ActivityGraph;

public class SignUpAskCompanyActivity extends CoffeeActivity {

    @Override
    public ActivityGraph createActivityGraph() {
        return new ActivityGraph.Builder()
                .layoutResId(R.layout.sign_up_ask_comapny)
                .unit(R.id.container, new SignUpAskCompanyUnit(this, this::finish))
                .build();
    }

    public static Intent intent(@NonNull Context context) {
        return new Intent(context, SignUpAskCompanyActivity.class);
    }
}
