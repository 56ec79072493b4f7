/*
 * Gson model for a read receipt: which user has read up to which message in which chat room.
 * CacheSource filters these by getChatRoomId.
 */
package me.seldaza.api.source.remote;

import com.google.gson.annotations.SerializedName;

public class ChatRead {
  @SerializedName("user_id") public long userId;
  @SerializedName("chat_room_id") public long chatRoomId;
  @SerializedName("last_read_message_id") public long lastReadMessageId;

  public long getChatRoomId() {
    return chatRoomId;
  }

  /**
   * Returns last_read_message_id, the newest message the user has read in the room.
   */
  public long getMessageId() {
    return lastReadMessageId;
  }

  public long getUserId() {
    return userId;
  }

  @Override public String toString() {
    return "ChatRead{" +
        "chatRoomId=" + chatRoomId +
        ", userId=" + userId +
        ", messageId=" + lastReadMessageId +
        '}';
  }
}
