/*
 * Gson request body with a reported user id, an origin id and free-text content, each written
 * under its SerializedName key. The static of is a shorthand for the constructor.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of POST /user_reportings.json.
 */
public class UserReport {
  @SerializedName("user_id") public long userId;
  @SerializedName("origin_id") public long originId;
  @SerializedName("content") public String content;

  public UserReport(long userId, long originId, @NonNull String content) {
    this.userId = userId;
    this.originId = originId;
    this.content = content;
  }

  public static UserReport of(long userId, long originId, @NonNull String content) {
    return new UserReport(userId, originId, content);
  }
}
