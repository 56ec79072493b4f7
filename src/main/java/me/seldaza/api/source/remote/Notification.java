/*
 * Gson data model for a notification from the remote API, with two response envelopes: Single
 * holds one notification under the "notification" key, and Wrapper holds one page of them plus
 * paging fields. Each JSON key maps onto a public field through SerializedName. The getters read
 * those fields back, and getContent cleans the text on the way out. Equality and hashing rest on
 * the id alone.
 */
package me.seldaza.api.source.remote;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class Notification {
    @SerializedName("id") public Long id;
    @SerializedName("content") public String content;
    @SerializedName("image_url") public String photoUrl;
    @SerializedName("push_type") public String pushType;
    @SerializedName("scheme") public String scheme;
    @SerializedName("last_seen_at") public String lastSeenAt;
    @SerializedName("created_at") public String createdAt;

    /**
     * Two notifications are equal when their ids match, whatever their other fields. Two
     * notifications whose ids are both null also count as equal, which matches hashCode returning
     * 0 for a null id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Notification that = (Notification) o;
        return id != null ? id.equals(that.id) : that.id == null;
    }

    /**
     * Removes every face='...' or face="..." attribute from the raw content, matching lazily up to
     * the next quote of either kind; for example <font face='serif' color='red'> becomes <font
     * color='red'>. The content field itself is left unchanged, and it must be non-null here.
     */
    public String getContent() {
        return content.replaceAll("face=('|\").*?('|\")", "");
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Long getId() {
        return id;
    }

    public String getLastSeenAt() {
        return lastSeenAt;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPushType() {
        return pushType;
    }

    public String getScheme() {
        return scheme;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Notification{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", pushType='" + pushType + '\'' +
                ", scheme='" + scheme + '\'' +
                ", lastSeenAt='" + lastSeenAt + '\'' +
                ", createdAt='" + createdAt + '\'' +
                '}';
    }

    /**
     * Envelope for a response carrying a single notification; unwrap returns it, or null when the
     * key was absent.
     */
    public static class Single {
        @SerializedName("notification") public Notification notification;

        @Override
        public String toString() {
            return "Single{" +
                    "notification=" + notification +
                    '}';
        }

        public Notification unwrap() {
            return notification;
        }
    }

    public static class Wrapper {
        @SerializedName("total_page") public Integer totalPage;
        @SerializedName("current_page") public Integer currentPage;
        @SerializedName("last_page") public Boolean lastPage;
        @SerializedName("next_page") public Integer nextPage;
        @SerializedName("notifications") public List<Notification> notifications;

        public Integer getCurrentPage() {
            return currentPage;
        }

        public Integer getNextPage() {
            return nextPage;
        }

        public Integer getTotalPage() {
            return totalPage;
        }

        public Boolean isLastPage() {
            return lastPage;
        }

        @Override
        public String toString() {
            return "Wrapper{" +
                    "totalPage=" + totalPage +
                    ", currentPage=" + currentPage +
                    ", lastPage=" + lastPage +
                    ", nextPage=" + nextPage +
                    ", notifications=" + notifications +
                    '}';
        }

        /**
         * Falls back to an immutable empty list when the page had no notifications key, so callers
         * can iterate without a null check.
         */
        public List<Notification> unwrap() {
            return notifications != null ? notifications : Collections.emptyList();
        }
    }
}
