/*
 * Carries one flag that Gson reads and writes under the "want" key despite the field name with; of
 * is a shorthand for the constructor.
 */
package me.seldaza.api.source.remote;

import com.google.gson.annotations.SerializedName;

public class Want {

    @SerializedName("want")
    public boolean with;

    public Want(boolean with) {
        this.with = with;
    }

    public static Want of(boolean with) {
        return new Want(with);
    }

    @Override
    public String toString() {
        return "Want{" +
                "with=" + with +
                '}';
    }

}
