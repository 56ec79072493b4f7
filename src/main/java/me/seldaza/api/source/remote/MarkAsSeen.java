/*
 * Holds the last_notification_seen_at value from the server as a raw string, which may be null.
 */
package me.seldaza.api.source.remote;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class MarkAsSeen {

    @SuppressWarnings("unused")
    @SerializedName("last_notification_seen_at")
    public String lastNotificationSeenAt;

    @Nullable
    public String getLastNotificationSeenAt() {
        return lastNotificationSeenAt;
    }
}
