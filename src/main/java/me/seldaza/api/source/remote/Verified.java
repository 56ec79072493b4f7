/*
 * Reads a confirmation result: a confirmed flag, false when absent since it is a primitive, and
 * the confirmation token that getToken returns.
 */
package me.seldaza.api.source.remote;

import com.google.gson.annotations.SerializedName;

public class Verified {

    @SerializedName("confirmed")
    public boolean confirmed;

    @SerializedName("confirmation_token")
    public String confirmationToken;

    public String getToken() {
        return confirmationToken;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

}
