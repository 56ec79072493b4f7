/*
 * Turns a push message's JSON text into its title, text and icon fields; each getter may return
 * null when its key is absent.
 */
package me.seldaza.api.source.remote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Optional;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class Fcm {

    @SuppressWarnings("unused")
    @SerializedName("title")
    public String title;
    @SuppressWarnings("unused")
    @SerializedName("text")
    public String text;
    @SuppressWarnings("unused")
    @SerializedName("icon")
    public String icon;

    @NonNull
    public static Optional<Fcm> of(@NonNull String json) {
        // Any parse failure becomes an empty Optional; an empty string ends up here too, because
        // Gson returns null for it and Optional.of rejects null.
        try {
            return Optional.of(new Gson().fromJson(json, Fcm.class));
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    @Nullable
    public String getIcon() {
        return icon;
    }

    /**
     * Named getMessage but returns the text field.
     */
    @Nullable
    public String getMessage() {
        return text;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "Fcm{" +
                "title='" + title + '\'' +
                ", message='" + text + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }
}
