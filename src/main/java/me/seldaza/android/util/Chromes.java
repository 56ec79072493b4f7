/*
 * Static url helper; the private constructor keeps it from being instantiated.
 */
package me.seldaza.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

public final class Chromes {

    private Chromes() {
    }

    /**
     * Opens the url in the browser. No custom-tabs library is in the build, so this is a plain VIEW
     * intent.
     */
    public static void open(@NonNull Context context, @NonNull String url) {
        // startActivity throws ActivityNotFoundException when no installed app handles the url.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
