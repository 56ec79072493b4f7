/*
 * Gson model for one entry in a chat room list: author, peer, last message, messages and an unread
 * count, plus a client-side type that marks the room as pending or regular. Wrapper reads a
 * response holding both lists and tags each item with its type as the list is read. Single reads
 * one room under "chat_room". Items are identified by room id alone.
 */
package me.seldaza.api.source.remote;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatRoomsItem {
  @SerializedName("id") public Long roomId;
  @SerializedName("author") public User author;
  @SerializedName("peer_user") public User peer;
  @SerializedName("last_message") public Message lastMessage;
  @SerializedName("messages") public List<Message> messages;
  @SerializedName("unread_messages_count") public int unreadCount;
  @SerializedName("created_at") public String createdAt;
  @SerializedName("updated_at") public String updatedAt;
  /**
   * Has no SerializedName. The Wrapper getters set it from the list the item came from; Single
   * does not set it.
   */
  public Type type;

  /**
   * Items with the same room id are equal regardless of messages, counts or type; two items with
   * null ids are also equal.
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    ChatRoomsItem that = (ChatRoomsItem) o;

    return roomId != null ? roomId.equals(that.roomId) : that.roomId == null;
  }

  public User getAuthor() {
    return author;
  }

  public String getCreatedAt() {
    return createdAt;
  }

  public Long getId() {
    return roomId;
  }

  public Message getLastMessage() {
    return lastMessage;
  }

  public List<Message> getMessages() {
    // An absent "messages" key yields an immutable empty list.
    return messages == null ? Collections.emptyList() : messages;
  }

  public User getPeer() {
    return peer;
  }

  public Type getType() {
    return type;
  }

  public int getUnreadCount() {
    return unreadCount;
  }

  public String getUpdatedAt() {
    return updatedAt;
  }

  @Override public int hashCode() {
    return roomId != null ? roomId.hashCode() : 0;
  }

  /**
   * Both type checks return false while type is unset.
   */
  public boolean isPendingChat() {
    return type == Type.PENDING;
  }

  public boolean isRegularChat() {
    return type == Type.REGULAR;
  }

  public void setType(Type type) {
    this.type = type;
  }

  @Override public String toString() {
    return "ChatRoomsItem{" +
        "type=" + type +
        ", id=" + roomId +
        ", author=" + author +
        ", peer=" + peer +
        ", lastMessage=" + lastMessage +
        ", messages=" + messages +
        ", unreadCount=" + unreadCount +
        ", createdAt='" + createdAt + '\'' +
        ", updatedAt='" + updatedAt + '\'' +
        '}';
  }

  public static class Single {
    @SerializedName("chat_room") public ChatRoomsItem chatRoomsItem;

    @Override public String toString() {
      return "Single{" +
          "chatRoomsItem=" + chatRoomsItem +
          '}';
    }

    public ChatRoomsItem unwrap() {
      return chatRoomsItem;
    }
  }

  public static class Wrapper {
    @SerializedName("pending_chat_rooms") public List<ChatRoomsItem> pendingChatRooms;
    @SerializedName("regular_chat_rooms") public List<ChatRoomsItem> regularChatRooms;

    public List<ChatRoomsItem> getPendingChatRooms() {
      // Tags each item in place and returns the deserialized list itself, so callers share the
      // objects the Wrapper holds. A missing key yields a new, empty, mutable list.
      if (pendingChatRooms != null) {
        for (ChatRoomsItem chatRoomsItem : pendingChatRooms) {
          chatRoomsItem.setType(Type.PENDING);
        }
        return pendingChatRooms;
      } else {
        return new ArrayList<>();
      }
    }

    /**
     * Same as getPendingChatRooms but tags REGULAR, and it re-tags the shared items on every call.
     */
    public List<ChatRoomsItem> getRegularChatRooms() {
      if (regularChatRooms != null) {
        for (ChatRoomsItem chatRoomsItem : regularChatRooms) {
          chatRoomsItem.setType(Type.REGULAR);
        }
        return regularChatRooms;
      } else {
        return new ArrayList<>();
      }
    }

    @Override public String toString() {
      return "Wrapper{" +
          "pendingChatRoomsItems=" + pendingChatRooms +
          ", regularChatRoomsItems=" + regularChatRooms +
          '}';
    }

    /**
     * Pending rooms come first, then regular ones. Because the regular tagging runs second, an
     * item in both lists ends up REGULAR. The returned list is a new one each call.
     */
    public List<ChatRoomsItem> unwrap() {
      List<ChatRoomsItem> list = new ArrayList<>(getPendingChatRooms());
      list.addAll(getRegularChatRooms());
      return list;
    }
  }

  /**
   * Client-side classification only; these constants have no serialized names.
   */
  public enum Type {
    REGULAR,
    PENDING
  }
}
