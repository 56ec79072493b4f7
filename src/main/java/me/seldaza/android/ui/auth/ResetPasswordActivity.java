/*
 * Password-reset screen: its graph puts one input unit in the container and passes it a success
 * callback. That callback returns to sign-in with the email as a query parameter, then closes this
 * screen.
 */
package me.seldaza.android.ui.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import me.seldaza.android.R;
import me.seldaza.android.base.CoffeeActivity;
import me.seldaza.unit.ActivityGraph;

/**
 * Asks for the account's email and requests a password reset mail. On success it goes back to
 * the sign-in screen with that email filled in.
 */
public class ResetPasswordActivity extends CoffeeActivity {

    /**
     * A plain intent with no flags or extras, so it opens on top of the current task.
     */
    public static Intent intent(@NonNull Context context) {
        return new Intent(context, ResetPasswordActivity.class);
    }

    @Override
    public ActivityGraph createActivityGraph() {
        return new ActivityGraph.Builder()
                .layoutResId(R.layout.reset_password)
                .unit(R.id.container, new ResetPasswordInputUnit(this, this::onResetSucceeded))
                .build();
    }

    /**
     * SignInActivity reads the email query parameter, in onNewIntent when it is already open
     * below this screen. CLEAR_TOP closes this screen.
     */
    private void onResetSucceeded(String email) {
        // appendQueryParameter encodes the email, so characters such as + or @ come back intact
        // when the parameter is read.
        Intent intent = SignInActivity.intent(this)
                .setData(Uri.parse("coffee://sign_in").buildUpon().appendQueryParameter("email", email).build())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
