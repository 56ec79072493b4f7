/*
 * Holds recommendation totals and codes parsed by Gson. getRecommendedCode wraps the nested code
 * object in an Optional so callers handle its absence, while code stays a raw string.
 */
package me.seldaza.api.source.remote;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;

public class Recommendation {

  /**
   * Primitive ints, so a count missing from the JSON reads as 0, not null.
   */
  @SerializedName("total_users_count") public int totalUsersCount;
  @SerializedName("total_beans_count") public int totalBeansCount;
  @SerializedName("recommended_code") public RecommendationCode recommendedCode;
  @SerializedName("code") public String code;

  public String getCode() {
    return code;
  }

  public Optional<RecommendationCode> getRecommendedCode() {
    return Optional.ofNullable(recommendedCode);
  }

  public int getTotalBeansCount() {
    return totalBeansCount;
  }

  public int getTotalUsersCount() {
    return totalUsersCount;
  }

  @Override public String toString() {
    return "Recommendation{"
      + "totalUsersCount=" + totalUsersCount
      + ", totalBeansCount=" + totalBeansCount
      + ", recommendedCode='" + recommendedCode + '\''
      + ", code='" + code + '\''
      + '}';
  }
}
