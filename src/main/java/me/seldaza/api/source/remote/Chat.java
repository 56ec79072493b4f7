/*
 * Request body for sending a chat message, serialized by Gson as one "content" field; of is
 * shorthand for the constructor.
 */
package me.seldaza.api.source.remote;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class Chat {
  @SerializedName("content") public String content;

  public Chat(@NonNull String content) {
    this.content = content;
  }

  public static Chat of(@NonNull String content) {
    return new Chat(content);
  }

  @Override public String toString() {
    return "Chat{" +
        "content='" + content + '\'' +
        '}';
  }
}
