/*
 * Represents one match record from the API: its status, chat room, timestamps kept as raw strings,
 * the attached user, profile and preference, and payback figures. Equality and hashing use the id
 * alone. The boolean helpers derive state from these fields and read a null Boolean as false,
 * while isExpired needs a Joda formatter that fits the expiredAt text. Single and Wrapper unwrap
 * the match and matches envelopes.
 */
package me.seldaza.api.source.remote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

import org.joda.time.format.DateTimeFormatter;

public class Match {

    @SerializedName("id")
    public long id;
    @SerializedName("status")
    public Status status;
    /**
     * Boxed, so an absent chat_room_id stays null instead of becoming 0.
     */
    @SerializedName("chat_room_id")
    public Integer chatRoomId;
    @SerializedName("type")
    public String type;
    @SerializedName("card_type")
    public String cardType;
    @SuppressWarnings("unused")
    @SerializedName("want")
    public Boolean want;
    @SerializedName("wanted_at")
    public String wantedAt;
    @SerializedName("finished_by")
    public Integer finishedBy;
    @SerializedName("finished_at")
    public String finishedAt;
    @SerializedName("expired_at")
    public String expiredAt;
    @SuppressWarnings("unused")
    @SerializedName("active")
    public Boolean active;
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
    @SerializedName("flipped")
    public Boolean flipped;
    /**
     * Primitive, so a missing payback_hours key reads as 0, and the same holds for
     * payback_percent.
     */
    @SuppressWarnings("unused")
    @SerializedName("payback_hours")
    public int paybackHours;
    @SuppressWarnings("unused")
    @SerializedName("payback_percent")
    public int paybackPercent;
    @SuppressWarnings("unused")
    @SerializedName("payback_refund_period")
    public String paybackRefundPeriod;

    /**
     * Two matches are equal when their ids match, whatever their status or timestamps, so a
     * refreshed copy equals the old one.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        Match match = (Match) object;

        //noinspection SimplifiableIfStatement
        //noinspection RedundantIfStatement
        if (id != match.id) return false;

        return true;
    }

    @Nullable
    public String getCardType() {
        return cardType;
    }

    @Nullable
    public Integer getChatRoomId() {
        return chatRoomId;
    }

    @Nullable
    public String getExpiredAt() {
        return expiredAt;
    }

    @Nullable
    public String getFinishedAt() {
        return finishedAt;
    }

    @Nullable
    public Integer getFinishedBy() {
        return finishedBy;
    }

    public long getId() {
        return id;
    }

    public int getPaybackHours() {
        return paybackHours;
    }

    public int getPaybackPercent() {
        return paybackPercent;
    }

    @Nullable
    public String getPaybackRefundPeriod() {
        return paybackRefundPeriod;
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
    public Status getStatus() {
        return status;
    }

    @Nullable
    public String getType() {
        return type;
    }

    @Nullable
    public User getUser() {
        return user;
    }

    @Nullable
    public String getWantedAt() {
        return wantedAt;
    }

    /**
     * XOR-folds the 64-bit id into an int, consistent with equals: id 5 gives 5, and 2^32 + 5
     * gives 4.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Parses expiredAt with the given formatter and compares that instant with the device clock;
     * only a strictly earlier time counts as expired. Text that does not fit the formatter makes
     * Joda throw IllegalArgumentException.
     */
    public boolean isExpired(@NonNull DateTimeFormatter dateFormat) {
        return dateFormat.parseDateTime(expiredAt).getMillis() < System.currentTimeMillis();
    }

    public boolean isFinishedAt() {
        return finishedAt != null;
    }

    public boolean isFlipped() {
        return flipped == null ? false : flipped;
    }

    /**
     * True when either wantedAt or finishedAt is set, so a finished match counts as matched even
     * without wantedAt.
     */
    public boolean isMatched() {
        return wantedAt != null || finishedAt != null;
    }

    /**
     * Case-sensitive comparison against the exact type string RegularMatch.
     */
    public boolean isRegularMatch() {
        return type.equals("RegularMatch");
    }

    /**
     * Compares enum constants by identity, so two matches with null status count as the same.
     */
    public boolean isSameStatus(@NonNull Match match) {
        return status == match.getStatus();
    }

    public boolean isSsumOrBroken() {
        return status == Status.SSUM || status == Status.BROKEN;
    }

    /**
     * Returns a boxed Boolean that is never null, because a missing want value becomes false.
     */
    public Boolean isWant() {
        return want == null ? false : want;
    }

    @Override
    public String toString() {
        return "Match{" +
                "id=" + id +
                ", status=" + status +
                ", chatRoomId=" + chatRoomId +
                ", type='" + type + '\'' +
                ", cardType='" + cardType + '\'' +
                ", want=" + want +
                ", wantedAt='" + wantedAt + '\'' +
                ", finishedBy=" + finishedBy +
                ", finishedAt='" + finishedAt + '\'' +
                ", expiredAt='" + expiredAt + '\'' +
                ", active=" + active +
                ", user=" + user +
                ", profile=" + profile +
                ", preference=" + preference +
                ", flipped=" + flipped +
                '}';
    }

    /**
     * Status strings as the server sends them; Gson leaves the field null for any other value.
     */
    public enum Status {
        @SerializedName("neither_interested_in") NEITHER_INTERESTED_IN,
        @SerializedName("ssum") SSUM,
        @SerializedName("broken") BROKEN,
        @SerializedName("interested_in") INTERESTED_IN,
        @SerializedName("other_one_interested_in") OTHER_ONE_INTERESTED_IN;
    }

    /**
     * Envelope for one match under the match key; unwrap returns null when the key is absent.
     */
    public static class Single {

        @SuppressWarnings("unused")
        @SerializedName("match")
        public Match match;

        @Nullable
        public Match unwrap() {
            return match;
        }

        @Override
        public String toString() {
            return "Single{" +
                    "match=" + match +
                    '}';
        }
    }

    /**
     * Envelope for a list of matches; unwrap substitutes an immutable empty list for a missing
     * matches key.
     */
    public static class Wrapper {

        @SuppressWarnings("unused")
        @SerializedName("matches")
        public List<Match> matches;

        @NonNull
        public List<Match> unwrap() {
            return matches != null ? matches : Collections.emptyList();
        }

        @Override
        public String toString() {
            return "Wrapper{" +
                    "matches=" + matches +
                    '}';
        }
    }
}
