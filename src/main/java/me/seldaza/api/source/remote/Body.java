/*
 * Generic Gson envelope that carries a result code, a message and a typed data payload.
 */
package me.seldaza.api.source.remote;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class Body<T> {
  @SerializedName("result") public Integer result;
  @SerializedName("message") public String message;
  @SerializedName("data") public T data;

  public T getData() {
    return data;
  }

  public String getMessage() {
    return message;
  }

  public Integer getResult() {
    return result;
  }

  /**
   * Returns a raw Body with data left null, expressing a result and message without a payload.
   */
  public static Body of(@NonNull Integer result, @NonNull String message) {
    Body body = new Body();
    body.result = result;
    body.message = message;
    return body;
  }
}
