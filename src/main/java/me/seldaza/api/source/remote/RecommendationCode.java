/*
 * Wraps a single code string that Gson maps to the "code" key; of is a static shorthand for the
 * constructor.
 */
package me.seldaza.api.source.remote;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class RecommendationCode {

  @SerializedName("code") public String value;

  public RecommendationCode(@NonNull String value) {
    this.value = value;
  }

  public static RecommendationCode of(@NonNull String value) {
    return new RecommendationCode(value);
  }

  public String getValue() {
    return value;
  }

  @Override public String toString() {
    return "RecommendationCode{" + "value='" + value + '\'' + '}';
  }
}
