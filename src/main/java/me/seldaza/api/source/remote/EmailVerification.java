/*
 * Reads the user id from the user_id key of an email verification response.
 */
package me.seldaza.api.source.remote;

import com.google.gson.annotations.SerializedName;

public class EmailVerification {

    @SerializedName("user_id")
    @SuppressWarnings("unused")
    public long userId;

    public long getUserId() {
        return userId;
    }
}
