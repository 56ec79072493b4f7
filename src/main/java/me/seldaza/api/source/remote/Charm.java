/*
 * Enumerates charm traits with their serialized lower-case strings and conversions in both
 * directions.
 */
package me.seldaza.api.source.remote;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public enum Charm {
  @SerializedName("face") FACE,
  @SerializedName("clear") CLEAR,
  @SerializedName("shiny") SHINY,
  @SerializedName("balanced") BALANCED,
  @SerializedName("muscular") MUSCULAR,
  @SerializedName("chubby") CHUBBY;

  /**
   * Each constant's lower-cased name equals its serialized string, e.g. MUSCULAR gives muscular.
   */
  public static String name(@NonNull Charm charm) {
    return charm.name().toLowerCase(Locale.ROOT);
  }

  /**
   * Exact, case-sensitive match; any other string throws IllegalArgumentException.
   */
  public static Charm of(@NonNull String charm) {
    switch (charm) {
      case "face":
        return FACE;
      case "clear":
        return CLEAR;
      case "shiny":
        return SHINY;
      case "balanced":
        return BALANCED;
      case "muscular":
        return MUSCULAR;
      case "chubby":
        return CHUBBY;
      default:
        throw new IllegalArgumentException();
    }
  }
}
