/*
 * Holds a user record read from and written to JSON by Gson, each field bound to its snake_case
 * key, such as "image_url" for photoUrl. All fields are object types, so a key absent from the
 * JSON leaves null; isWant and isInactivated turn that into false. Wrapper nests one user under a
 * "user" key.
 */
package me.seldaza.api.source.remote;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("id")
    public Long id;

    @SerializedName("status")
    public Status status;

    @SerializedName("want")
    public Boolean want;

    @SerializedName("reputation")
    public Integer reputation;

    @SerializedName("provider")
    public String provider;

    @SerializedName("uid")
    public String uid;

    @SerializedName("email")
    public String email;

    @SerializedName("name")
    public String name;

    @SerializedName("image_url")
    public String photoUrl;

    @SerializedName("company")
    public Company company;

    /**
     * No getter reads this field; it is reached only through the public field.
     */
    @SerializedName("code")
    public String code;

    @SerializedName("last_seen_days")
    public Integer lastSeenDays;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("updated_at")
    public String updatedAt;

    /**
     * Account states, keyed by their lowercase JSON strings in "status".
     */
    public enum Status {
        @SerializedName("normal")
        NORMAL,
        @SerializedName("inactivated")
        INACTIVATED,
        @SerializedName("punished")
        PUNISHED
    }

    public Company getCompany() {
        return company;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getEmail() {
        return email;
    }

    public Long getId() {
        return id;
    }

    public Integer getLastSeenDays() {
        return lastSeenDays;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getProvider() {
        return provider;
    }

    public Integer getReputation() {
        return reputation;
    }

    public Status getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public boolean isInactivated() {
        // A null status, e.g. when the key is absent, gives false.
        return getStatus() == Status.INACTIVATED;
    }

    public boolean isWant() {
        // Null, when "want" is missing, reads as false rather than failing to unbox.
        return want == null ? false : want;
    }

    @Override
    public String toString() {
        return "User{" +
                "id=" + id +
                ", status=" + status +
                ", want=" + want +
                ", reputation=" + reputation +
                ", provider='" + provider + '\'' +
                ", uid='" + uid + '\'' +
                ", email='" + email + '\'' +
                ", name='" + name + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", company=" + company +
                ", code='" + code + '\'' +
                ", lastSeenDays=" + lastSeenDays +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                '}';
    }

    public static class Wrapper {

        @SerializedName("user")
        public User user;

        /**
         * Only name is set and every other field stays null, so Gson, which omits nulls by
         * default, writes {"user":{"name":...}}.
         */
        public static Wrapper of(@NonNull String name) {
            final Wrapper wrapper = new Wrapper();
            final User user = new User();
            user.name = name;
            wrapper.user = user;
            return wrapper;
        }

        /**
         * Null if the JSON had no "user" key.
         */
        public User unwrap() {
            return user;
        }

    }

}
