/*
 * Screen that hosts the sign-in unit in a bottom sheet and is reachable through a deep link. An
 * email query parameter on the link pre-fills the email field. When a later link arrives at the
 * running activity, it fills the existing unit instead of building a new one.
 */
package me.seldaza.android.ui.auth;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.annimon.stream.Optional;

import me.seldaza.android.R;
import me.seldaza.android.base.CoffeeActivity;
import me.seldaza.unit.ActivityGraph;

@DeepLink("coffee://sign_in")
public class SignInActivity extends CoffeeActivity {

    public SignInUnit signInUnit;

    public static Intent intent(@NonNull Context context) {
        return new Intent(context, SignInActivity.class);
    }

    @Override public ActivityGraph createActivityGraph() {
        // Back navigation serves as the unit's close action.
        signInUnit = new SignInUnit(this, getEmail(), this::onBackPressed);
        return new ActivityGraph.Builder()
                .layoutResId(R.layout.sign_in)
                .unit(R.id.bottom_sheet, signInUnit)
                .build();
    }

    public Optional<String> getEmail() {
        if (getIntent().getData() != null) {
            String email = getIntent().getData().getQueryParameter("email");
            return email != null ? Optional.of(email) : Optional.empty();
        } else {
            return Optional.empty();
        }
    }

    @Override public void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that getEmail reads the new link rather than the one the
        // activity started with; with no email, the fields are left untouched.
        setIntent(intent);
        getEmail().ifPresent(signInUnit::fillEmail);
    }
}
