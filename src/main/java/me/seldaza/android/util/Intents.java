/*
 * Builds the intent that opens the app's Facebook page. The class holds only a constant and a
 * static factory, and its private constructor keeps it from being instantiated.
 */
package me.seldaza.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

public final class Intents {

    public static final String FACEBOOK_PAGE_URL = "https://www.facebook.com/app.example";

    private Intents() {
    }

    /**
     * A VIEW intent for the app's Facebook page. Starting it throws ActivityNotFoundException when
     * nothing can open it.
     */
    @NonNull
    public static Intent getOpenFacebookIntent(@NonNull Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_PAGE_URL));
    }
}
