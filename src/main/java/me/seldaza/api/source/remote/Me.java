/*
 * Bundles a user, profile, preference and external email read from one response object, each
 * getter returning null when its key is absent.
 */
package me.seldaza.api.source.remote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class Me {

    @SuppressWarnings("unused")
    @SerializedName("user")
    public User user;
    @SuppressWarnings("unused")
    @SerializedName("profile")
    public Profile profile;
    @SuppressWarnings("unused")
    @SerializedName("preference")
    public Preference preference;
    @SuppressWarnings("unused")
    @SerializedName("external_email")
    public ExternalEmail externalEmail;

    /**
     * Compares the two user ids with equals, so equal values match even when they are distinct
     * boxed objects; me must carry a user, because its getter result is dereferenced directly.
     */
    public static boolean isMe(@NonNull Me me, @NonNull User user) {
        return me.getUser().getId().equals(user.getId());
    }

    @Nullable
    public ExternalEmail getExternalEmail() {
        return externalEmail;
    }

    @Nullable
    public Preference getPreference() {
        return preference;
    }

    @Nullable
    public Profile getProfile() {
        return profile;
    }

    @Nullable
    public User getUser() {
        return user;
    }

    @Override
    public String toString() {
        return "Me{" +
                "user=" + user +
                ", profile=" + profile +
                ", preference=" + preference +
                ", externalEmail=" + externalEmail +
                '}';
    }
}
