/*
 * A plain in-app notice holding a type, title, message and target Uri; it has no JSON annotations
 * and is built through of or the constructor rather than parsed.
 */
package me.seldaza.api.source.remote;

import android.net.Uri;

import androidx.annotation.NonNull;

public class Notice {

    public String type;
    public String title;
    public String message;
    public Uri uri;

    /**
     * Static factory that passes its arguments straight to the constructor.
     */
    @NonNull
    public static Notice of(@NonNull String type, @NonNull String title, @NonNull String message, @NonNull Uri uri) {
        return new Notice(type, title, message, uri);
    }

    public Notice(@NonNull String type, @NonNull String title, @NonNull String message, @NonNull Uri uri) {
        this.type = type;
        this.title = title;
        this.message = message;
        this.uri = uri;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public Uri getUri() {
        return uri;
    }
}
