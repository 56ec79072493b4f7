/*
 * Request body whose single serialized field, content, carries the chosen feedback strings.
 */
package me.seldaza.api.source.remote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Feedback2 {

    @SuppressWarnings("unused")
    @SerializedName("content")
    public List<String> content;

    @NonNull
    public static Feedback2 of(@NonNull List<String> selections, @NonNull String text, @Nullable Long finishedChanceId) {
        return new Feedback2(selections, text, finishedChanceId);
    }

    /**
     * Stores the caller's selections list itself as content, so later changes to that list show up
     * in the body.
     */
    public Feedback2(@NonNull List<String> selections, @NonNull String text, @Nullable Long finishedChanceId) {
        this.content = selections;
    }
}
