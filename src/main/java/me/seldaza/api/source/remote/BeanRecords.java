/*
 * Gson model for a bean balance response: the current count plus a history of records, each with
 * an accumulation, a variation, a description and a creation time. CacheSource reads getCount from
 * the previously stored instance to pair old and new counts.
 */
package me.seldaza.api.source.remote;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class BeanRecords {
  @SerializedName("bean_records") public List<Record> records;
  @SerializedName("current_beans_count") public int count;

  public int getCount() {
    return count;
  }

  @Override public String toString() {
    return "BeanRecords{" +
        "records=" + records +
        ", count=" + count +
        '}';
  }

  public List<Record> unwrap() {
    // An absent "bean_records" key yields an immutable empty list.
    return records == null ? Collections.emptyList() : records;
  }

  public static class Record {
    @SerializedName("accumulation") public int accumulation;
    @SerializedName("variation") public int variation;
    @SerializedName("description") public String description;
    /**
     * Kept as the raw string from the response; nothing here parses it.
     */
    @SerializedName("created_at") public String createdAt;

    public int getAccumulation() {
      return accumulation;
    }

    public String getCreatedAt() {
      return createdAt;
    }

    public String getDescription() {
      return description;
    }

    public int getVariation() {
      return variation;
    }

    @Override public String toString() {
      return "Record{" +
          "accumulation=" + accumulation +
          ", variation=" + variation +
          ", description='" + description + '\'' +
          ", createdAt='" + createdAt + '\'' +
          '}';
    }
  }
}
