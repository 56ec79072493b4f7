/*
 * An interest option with an id and text, exposed through Selectable's getId and getText; identity
 * is the id alone, and Wrapper unwraps the interests list from a response.
 */
package me.seldaza.api.source.remote;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class Interest implements Selectable {

    @SuppressWarnings("unused")
    @SerializedName("id")
    public int id;
    @SuppressWarnings("unused")
    @SerializedName("text")
    public String text;

    /**
     * Bare instance with only the id set, so contains(Interest.of(3)) finds any interest with id 3
     * whatever its text.
     */
    @NonNull
    public static Interest of(int id) {
        Interest interest = new Interest();
        interest.id = id;
        return interest;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        Interest interest = (Interest) object;

        //noinspection SimplifiableIfStatement
        //noinspection RedundantIfStatement
        if (id != interest.id) return false;

        return true;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getText() {
        return text;
    }

    /**
     * Returns the id itself, consistent with equals comparing ids only.
     */
    @Override
    public int hashCode() {
        return id;
    }

    public static class Wrapper {

        @SuppressWarnings("unused")
        @SerializedName("interests")
        public List<Interest> interests;

        /**
         * Returns an immutable empty list when the response has no interests key.
         */
        @NonNull
        public List<Interest> unwrap() {
            return interests != null ? interests : Collections.emptyList();
        }
    }

}
