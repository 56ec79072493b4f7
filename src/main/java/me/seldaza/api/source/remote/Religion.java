/*
 * Religion choices, each tied to a lowercase JSON string both through Gson's SerializedName and
 * through the name and of helpers.
 */
package me.seldaza.api.source.remote;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public enum Religion {

  @SerializedName("nothing")
  NOTHING,
  @SerializedName("christian")
  CHRISTIAN,
  @SerializedName("catholic")
  CATHOLIC,
  @SerializedName("buddhism")
  BUDDHISM,
  @SerializedName("dont_care")
  DONT_CARE;

  public static String name(@NonNull Religion religion) {
    // Locale.ROOT keeps this independent of the device locale, so CHRISTIAN gives "christian" even
    // under a Turkish locale, matching the SerializedName values.
    return religion.name().toLowerCase(Locale.ROOT);
  }

  public static Religion of(@NonNull String value) {
    // Exact, case-sensitive match: "Christian" or any unlisted string throws
    // IllegalArgumentException, and a null value makes the switch throw NullPointerException.
    switch (value) {
      case "nothing":
        return NOTHING;
      case "christian":
        return CHRISTIAN;
      case "catholic":
        return CATHOLIC;
      case "buddhism":
        return BUDDHISM;
      case "dont_care":
        return DONT_CARE;
      default:
        throw new IllegalArgumentException();
    }
  }
}
