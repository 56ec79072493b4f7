/*
 * Models chat messages: each Message has an id, its sender as a User, the content and a raw
 * created_at string. Array carries a batch of messages with two ids from the same response, and
 * Single wraps one message; both tolerate absent keys.
 */
package me.seldaza.api.source.remote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class Message {

    /**
     * Boxed, so a message without an id deserializes to null rather than 0.
     */
    @SuppressWarnings("unused")
    @SerializedName("id")
    public Long id;
    @SuppressWarnings("unused")
    @SerializedName("user")
    public User user;
    @SuppressWarnings("unused")
    @SerializedName("content")
    public String content;
    @SuppressWarnings("unused")
    @SerializedName("created_at")
    public String createdAt;

    @Nullable
    public String getContent() {
        return content;
    }

    @Nullable
    public String getCreatedAt() {
        return createdAt;
    }

    @Nullable
    public Long getId() {
        return id;
    }

    @Nullable
    public User getUser() {
        return user;
    }

    @Override
    public String toString() {
        return "Message{" +
                "id=" + id +
                ", user=" + user +
                ", content='" + content + '\'' +
                ", createdAt='" + createdAt + '\'' +
                '}';
    }

    public static class Array {

        @SerializedName("messages")
        public List<Message> messages;
        /**
         * Read from min_id as a boxed Long, which is null when the response omits it.
         */
        @SerializedName("min_id")
        public Long minId;
        /**
         * Filled from the peer_last_read_message_id key despite the shorter field name; null when
         * absent.
         */
        @SerializedName("peer_last_read_message_id")
        public Long lastReadMessageId;

        @Nullable
        public Long getLastReadMessageId() {
            return lastReadMessageId;
        }

        @Nullable
        public Long getMinId() {
            return minId;
        }

        @Override
        public String toString() {
            return "Array{" +
                    "minId=" + minId +
                    ", lastReadMessageId=" + lastReadMessageId +
                    ", messages=" + messages +
                    '}';
        }

        /**
         * Substitutes an immutable empty list when messages is missing, so callers must copy the
         * result before appending.
         */
        @NonNull
        public List<Message> unwrap() {
            return messages != null ? messages : Collections.emptyList();
        }
    }

    public static class Single {

        @SuppressWarnings("unused")
        @SerializedName("message")
        public Message message;

        /**
         * Returns null when the response has no message key.
         */
        @Nullable
        public Message unwrap() {
            return message;
        }

        @Override
        public String toString() {
            return "Single{" +
                    "message=" + message +
                    '}';
        }
    }
}
