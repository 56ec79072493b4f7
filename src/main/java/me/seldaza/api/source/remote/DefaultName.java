/*
 * Holds the name value read from the default_name key; getName returns null when the response
 * omits that key.
 */
package me.seldaza.api.source.remote;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * 기본 닉네임
 */

public class DefaultName {

    @SuppressWarnings("unused")
    @SerializedName("default_name")
    public String name;

    @Nullable
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "DefaultName{" +
                "name='" + name + '\'' +
                '}';
    }
}
