/*
 * Request body naming the peer user for a new chat, which Gson writes as peer_user_id.
 */
package me.seldaza.api.source.remote;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class NewChat {

    @SerializedName("peer_user_id")
    @SuppressWarnings("unused")
    public long peerUserId;

    @NonNull
    public static NewChat of(long peerUserId) {
        return new NewChat(peerUserId);
    }

    /**
     * Sets the only field, so every body built here carries the given peer id.
     */
    public NewChat(long peerUserId) {
        this.peerUserId = peerUserId;
    }

    @Override
    public String toString() {
        return "NewChat{" +
                "peerId=" + peerUserId +
                '}';
    }
}
