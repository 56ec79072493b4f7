/*
 * Gson model for an appearance option made of an int id and display text, plus a Wrapper for a
 * list under "appearances"; equality rests on the id alone.
 */
package me.seldaza.api.source.remote;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class Appearance implements Selectable {
  @SerializedName("id") public int id;
  @SerializedName("text") public String text;

  /**
   * Sets only the id and leaves text null. Because equals and hashCode use just the id, the result
   * matches a fully loaded Appearance with the same id.
   */
  public static Appearance of(int id) {
    Appearance appearance = new Appearance();
    appearance.id = id;
    return appearance;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    Appearance that = (Appearance) o;

    return id == that.id;
  }

  @Override public int getId() {
    return id;
  }

  @Override public String getText() {
    return text;
  }

  @Override public int hashCode() {
    return id;
  }

  public static class Wrapper {
    @SerializedName("appearances") public List<Appearance> appearances;

    public List<Appearance> unwrap() {
      return appearances == null ? Collections.emptyList() : appearances;
    }
  }
}
