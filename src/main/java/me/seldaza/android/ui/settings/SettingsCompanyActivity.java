/*
 * Lets a caller pick companies. The intent carries a title and, optionally, the companies already
 * chosen, and the activity passes both to a SettingsCompanyUnit. When the unit confirms, the
 * chosen list is pushed through the static companyRelay and the activity finishes. A PublishRelay
 * replays nothing, so callers must subscribe to getCompanyObservable before confirm happens or
 * they miss the result.
 */
package me.seldaza.android.ui.settings;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.jakewharton.rxrelay.PublishRelay;

import java.util.ArrayList;
import java.util.List;

import me.seldaza.android.R;
import me.seldaza.android.base.CoffeeActivity;
import me.seldaza.android.base.Verifiable;
import me.seldaza.api.source.remote.Company;
import me.seldaza.unit.ActivityGraph;

import rx.Observable;

public class SettingsCompanyActivity extends CoffeeActivity implements Verifiable {

    /**
     * Shared by all instances; every subscriber receives every confirmed list.
     */
    public static final PublishRelay<List<Company>> companyRelay = PublishRelay.create();

    public static Observable<List<Company>> getCompanyObservable() {
        return companyRelay;
    }

    private void publishCompanies(List<Company> companies) {
        companyRelay.call(companies);
        finish();
    }

    public static Intent intent(@NonNull Context context,
                                @NonNull String title) {
        Intent i = new Intent(context, SettingsCompanyActivity.class);
        i.putExtra("title", title);
        return i;
    }

    public static Intent intent(@NonNull Context context,
                          @NonNull String title,
                          @NonNull List<Company> chosenCompanies) {
        Intent i = intent(context, title);
        // Copied into an ArrayList because this extra requires one.
        i.putParcelableArrayListExtra("chose", new ArrayList<>(chosenCompanies));
        return i;
    }

    public final String getTitleText() {
        // Falls back to the select-company string when no title extra is set.
        return getIntent().getStringExtra("title") != null ? getIntent().getStringExtra("title") :
                getString(R.string.select_company);
    }

    public final List<Company> getChosenCompanies() {
        final ArrayList<Company> chose = getIntent().getParcelableArrayListExtra("chose");
        // A missing extra gives a new, empty, mutable list, which the unit edits in place.
        return (chose != null) ? chose : new ArrayList<>();
    }

    @Override public ActivityGraph createActivityGraph() {
        return new ActivityGraph.Builder()
                .layoutResId(R.layout.settings_company)
                .unit(R.id.container, new SettingsCompanyUnit(this, getTitleText(), getChosenCompanies(), this::publishCompanies, this::finish))
                .build();
    }
}
