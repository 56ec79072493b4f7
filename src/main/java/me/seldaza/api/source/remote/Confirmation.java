/*
 * Carries the token that the API returns under the confirmation_token key.
 */
package me.seldaza.api.source.remote;

import com.google.gson.annotations.SerializedName;

public class Confirmation {

    @SuppressWarnings("unused")
    @SerializedName("confirmation_token")
    public String token;

    public String getToken() {
        return token;
    }
}
