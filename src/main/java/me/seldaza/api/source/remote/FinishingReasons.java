/*
 * Reads the list under the finishing_reasons key; the getter returns an immutable empty list when
 * the key is absent or null.
 */
package me.seldaza.api.source.remote;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class FinishingReasons {

    @SuppressWarnings("unused")
    @SerializedName("finishing_reasons")
    public List<String> finishingReasons;

    @NonNull
    public List<String> getFinishingReasons() {
        return finishingReasons != null ? finishingReasons : Collections.emptyList();
    }
}
