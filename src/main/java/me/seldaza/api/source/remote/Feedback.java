/*
 * Holds the positive and negative feedback entries from a response, each an id with its text, and
 * presents absent lists as empty ones.
 */
package me.seldaza.api.source.remote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Feedback {

    @SuppressWarnings("unused")
    @SerializedName("positives")
    public List<Content> positives;
    @SuppressWarnings("unused")
    @SerializedName("negatives")
    public List<Content> negatives;

    /**
     * With both lists present, builds a new list of positives followed by negatives, e.g. [a, b]
     * and [c] give [a, b, c]; with only one present it returns that field itself rather than a
     * copy, and with neither an immutable empty list.
     */
    @NonNull
    public List<Content> getAll() {
        if (positives != null &&negatives != null) {
            List<Content> all = new ArrayList<>(positives);
            all.addAll(negatives);
            return all;
        } else if (positives != null) {
            return positives;
        } else if (negatives != null) {
            return negatives;
        } else {
            return Collections.emptyList();
        }
    }

    @NonNull
    public List<Content> getNegatives() {
        return negatives != null ? negatives : Collections.emptyList();
    }

    @NonNull
    public List<Content> getPositives() {
        return positives != null ? positives : Collections.emptyList();
    }

    /**
     * One feedback entry: its id and its possibly null text.
     */
    public static class Content {

        @SuppressWarnings("unused")
        @SerializedName("id")
        public long id;
        @SuppressWarnings("unused")
        @SerializedName("text")
        public String text;

        public long getId() {
            return id;
        }

        @Nullable
        public String getText() {
            return text;
        }
    }
}
