/*
 * Enumerates body shapes mapped by Gson to snake-case strings, with conversions between constants
 * and those strings.
 */
package me.seldaza.api.source.remote;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public enum BodyShape {
  @SerializedName("thin") THIN,
  @SerializedName("slim") SLIM,
  @SerializedName("normal") NORMAL,
  @SerializedName("good_shape") GOOD_SHAPE,
  @SerializedName("great_shape") GREAT_SHAPE,
  @SerializedName("fat") FAT,
  @SerializedName("dont_care") DONT_CARE;

  /**
   * Lower-casing the constant name gives exactly its serialized string, e.g. GOOD_SHAPE to
   * good_shape; Locale.ROOT keeps this independent of the device locale.
   */
  public static String name(@NonNull BodyShape bodyShape) {
    return bodyShape.name().toLowerCase(Locale.ROOT);
  }

  /**
   * Inverse of name. Matching is exact and case-sensitive, so "Thin" or any unknown value throws
   * IllegalArgumentException with no message.
   */
  public static BodyShape of(@NonNull String bodyType) {
    switch (bodyType) {
      case "thin":
        return THIN;
      case "slim":
        return SLIM;
      case "normal":
        return NORMAL;
      case "fat":
        return FAT;
      case "good_shape":
        return GOOD_SHAPE;
      case "great_shape":
        return GREAT_SHAPE;
      case "dont_care":
        return DONT_CARE;
      default:
        throw new IllegalArgumentException();
    }
  }
}
