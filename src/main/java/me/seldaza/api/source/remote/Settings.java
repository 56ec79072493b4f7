/*
 * Reads user settings nested under a "user_setting" key: new-item flags plus an optional event id
 * and event URL, the latter two exposed as Optionals.
 */
package me.seldaza.api.source.remote;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;

public class Settings {

  @SerializedName("user_setting") public User user;

  public User getUser() {
    return user;
  }

  @Override public String toString() {
    return "Settings{" + "user=" + user + '}';
  }

  public static class User {

    @SerializedName("notification_tab_has_new_item") public Boolean hasNewAlarms;
    @SerializedName("event_id") public Long eventId;
    @SerializedName("event_url") public String eventUrl;
    @SerializedName("has_new_notices") public Boolean hasNewNotices;
    @SerializedName("has_new_mores") public Boolean hasNewMores;

    public Optional<Long> getEventId() {
      return eventId != null ? Optional.of(eventId) : Optional.empty();
    }

    public Optional<String> getEventUrl() {
      // An empty URL string counts as absent, the same as null.
      return eventUrl != null && !eventUrl.equals("") ? Optional.of(eventUrl) : Optional.empty();
    }

    /**
     * The Boolean flags stay null when the JSON omits them, so unboxing one directly can throw
     * NullPointerException.
     */
    public Boolean getHasNewAlarms() {
      return hasNewAlarms;
    }

    public Boolean getHasNewMores() {
      return hasNewMores;
    }

    public Boolean getHasNewNotices() {
      return hasNewNotices;
    }

    @Override public String toString() {
      // hasNewNotices and hasNewMores are left out of this string.
      return "User{"
        + "hasNewAlarms=" + hasNewAlarms
        + ", eventId='" + eventId + '\''
        + ", eventUrl='" + eventUrl + '\''
        + '}';
    }
  }
}
