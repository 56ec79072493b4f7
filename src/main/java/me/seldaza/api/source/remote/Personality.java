/*
 * Gson model for a personality option, an id with display text, that implements Selectable and
 * carries a Wrapper for the personalities list of a response.
 */
package me.seldaza.api.source.remote;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class Personality implements Selectable {
    @SerializedName("id") public int id;
    @SerializedName("text") public String text;

    /**
     * Builds an instance that carries only the id and leaves text null. Because equals and
     * hashCode look only at id, it matches a fully loaded Personality with the same id, for
     * example in contains checks.
     */
    public static Personality of(int id) {
        Personality personality = new Personality();
        personality.id = id;

        return personality;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Personality that = (Personality) o;
        return id == that.id;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public static class Wrapper {
        @SerializedName("personalities") public List<Personality> personalities;

        public List<Personality> unwrap() {
            return personalities != null ? personalities : Collections.emptyList();
        }

    }
}
