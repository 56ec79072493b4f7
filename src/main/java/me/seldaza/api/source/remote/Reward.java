/*
 * Reads a beans count that the response nests under a "recommendation" key, which Wrapper unwraps.
 */
package me.seldaza.api.source.remote;

import com.google.gson.annotations.SerializedName;

public class Reward {

  @SerializedName("beans_count") public int beansCount;

  public int getBeansCount() {
    return beansCount;
  }

  public static class Wrapper {

    @SerializedName("recommendation") public Reward recommendation;

    public Reward unwrap() {
      return this.recommendation;
    }
  }
}
