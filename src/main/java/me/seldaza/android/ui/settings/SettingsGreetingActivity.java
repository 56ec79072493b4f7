/*
 * Screen for editing the profile greeting, opened either through intent or through its deep-link
 * route. createActivityGraph inflates settings_greeting and places a SettingsGreetingUnit there,
 * passing onBackPressed as its close action.
 */
package me.seldaza.android.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.deeplinkdispatch.DeepLink;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.base.CoffeeActivity;
import me.seldaza.android.base.Verifiable;
import me.seldaza.unit.ActivityGraph;

import rx.Observable;

@DeepLink("coffee://settings/greeting")
public class SettingsGreetingActivity extends CoffeeActivity implements Verifiable {

    public static Intent intent(@NonNull Context context) {
        return new Intent(context, SettingsGreetingActivity.class);
    }

    /*****************************************************************************
     * Initializer
     *****************************************************************************/

    @Override
    public ActivityGraph createActivityGraph() {
        return new ActivityGraph.Builder()
                .layoutResId(R.layout.settings_greeting)
                .unit(R.id.container, new SettingsGreetingUnit(this, this::onBackPressed))
                .build();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent carrying a scheme means the screen came from the deep link; in that case a
        // getMe request is fired, with errors turned into an empty stream and the result
        // discarded.
        if (getIntent().getScheme() != null) {
            SeldaZaApp.get().api().getMe()
                    .onErrorResumeNext(Observable.empty())
                    .subscribe();
        }
    }
}
