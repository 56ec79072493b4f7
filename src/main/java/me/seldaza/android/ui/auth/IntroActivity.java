/*
 * Intro screen: it builds its layout through the activity graph and wires two buttons that open
 * the sign-in and sign-up flows on top of it.
 */
package me.seldaza.android.ui.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.seldaza.android.R;
import me.seldaza.android.base.CoffeeActivity;
import me.seldaza.unit.ActivityGraph;

/**
 * The signed-out entry point: sign in or sign up. Not Verifiable, so it needs no token.
 */
public class IntroActivity extends CoffeeActivity {

    /**
     * CLEAR_TASK together with NEW_TASK leaves the intro as the task's only activity.
     */
    public static Intent intent(@NonNull Context context) {
        Intent intent = new Intent(context, IntroActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Only a layout is given and no units are registered, so the buttons are wired directly in
     * onCreate.
     */
    @Override
    public ActivityGraph createActivityGraph() {
        return new ActivityGraph.Builder()
                .layoutResId(R.layout.intro)
                .build();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This listener does not call finish, so the intro stays in the back stack under sign-in.
        findViewById(R.id.sign_in).setOnClickListener(v -> startActivity(SignInActivity.intent(this)));
        // Sign up resumes a sign-up saved earlier.
        findViewById(R.id.sign_up).setOnClickListener(v -> startActivity(SignUpActivity.intent(this, true)));
    }
}
