/*
 * Models an external email address with its confirmation time, status and user id as the API sends
 * them; Single unwraps the external_email envelope, and Status lists the three states the server
 * reports.
 */
package me.seldaza.api.source.remote;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * ExternalEmail
 *
 */

public class ExternalEmail {

    @SuppressWarnings("unused")
    @SerializedName("address")
    public String address;
    /**
     * Parsed straight into a Date, so the text must fit the date handling of the Gson instance
     * that reads it.
     */
    @SuppressWarnings("unused")
    @SerializedName("confirmed_at")
    public Date confirmedAt;
    /**
     * Gson maps not_confirmed, confirmed and troubled onto Status; any other value leaves this
     * null.
     */
    @SuppressWarnings("unused")
    @SerializedName("status")
    public Status status;
    @SuppressWarnings("unused")
    @SerializedName("user_id")
    public int userId;

    @Nullable
    public String getAddress() {
        return address;
    }

    @Nullable
    public Date getConfirmedAt() {
        return confirmedAt;
    }

    @Nullable
    public Status getStatus() {
        return status;
    }

    public int getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "ExternalEmail{" +
                "address='" + address + '\'' +
                ", confirmedAt=" + confirmedAt +
                ", status='" + status + '\'' +
                ", userId=" + userId +
                '}';
    }

    public enum Status {
        @SerializedName("not_confirmed") NOT_CONFIRMED,
        @SerializedName("confirmed") CONFIRMED,
        @SerializedName("troubled") TROUBLED,
        ;
    }

    /**
     * Response envelope whose only content is the external_email object; getExternalEmail returns
     * null when that key is missing.
     */
    public static class Single {

        @SuppressWarnings("unused")
        @SerializedName("external_email")
        public ExternalEmail externalEmail;

        @Nullable
        public ExternalEmail getExternalEmail() {
            return externalEmail;
        }

        @Override
        public String toString() {
            return "Single{" +
                    "externalEmail=" + externalEmail +
                    '}';
        }
    }
}
