/*
 * Gson model of a chat room's payment state: who paid, a status, the linked match and the payback
 * terms, with boolean helpers derived from those fields. The nested Wrapper unwraps a response
 * holding one room under "chat_room".
 */
package me.seldaza.api.source.remote;

import com.google.gson.annotations.SerializedName;

public class ChatRoom {
  @SerializedName("id") public Long id;
  @SerializedName("paid_user_id") public Long paidUserId;
  @SerializedName("status") public Status status;
  @SerializedName("match") public Match match;
  // Payment related
  @SerializedName("payback_hours") public int paybackHours;
  @SerializedName("payback_percent") public int paybackPercent;
  @SerializedName("payback_refund_period") public String paybackRefundPeriod;

  public Long getId() {
    return id;
  }

  public Match getMatch() {
    return match;
  }

  public int getPaybackHours() {
    return paybackHours;
  }

  public int getPaybackPercent() {
    return paybackPercent;
  }

  public String getPaybackRefundPeriod() {
    return paybackRefundPeriod;
  }

  /**
   * Delegates to the linked match, so match must be non-null when this is called.
   */
  public boolean isMatched() {
    return match.isMatched();
  }

  public boolean isPaid() {
    // Any non-null paid user id counts as paid; the id's value is not checked.
    return paidUserId != null;
  }

  public boolean isPaybackable() {
    // True only for PAYBACK; NORMAL, PENALTY and a missing status all give false.
    return status == Status.PAYBACK;
  }

  @Override public String toString() {
    return "ChatRoom{" +
        "id=" + id +
        ", paidUserId=" + paidUserId +
        ", status=" + status +
        ", match=" + match +
        ", paybackHours=" + paybackHours +
        ", paybackPercent=" + paybackPercent +
        ", paybackRefundPeriod='" + paybackRefundPeriod + '\'' +
        '}';
  }

  public static class Wrapper {
    @SerializedName("chat_room") public ChatRoom chatRoom;

    @Override public String toString() {
      return "Wrapper{" +
          "chatRoom=" + chatRoom +
          '}';
    }

    public ChatRoom unwrap() {
      return chatRoom;
    }
  }

  public enum Status {
    @SerializedName("normal") NORMAL,
    @SerializedName("payback") PAYBACK,
    @SerializedName("penalty") PENALTY
  }
}
