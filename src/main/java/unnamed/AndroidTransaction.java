/*
 * Gson request body carrying a Google Play purchase. Each public field is written under the
 * snake_case key in its SerializedName, and the static of is a shorthand for the constructor.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of POST /android_transactions.json: a Google Play purchase for the backend to
 * verify and credit.
 */
public class AndroidTransaction {
  @SerializedName("device_id") public String deviceId;
  @SerializedName("order_id") public String orderId;
  @SerializedName("purchase_token") public String purchaseToken;
  /**
   * The caller's value is serialized unchanged; no clock or unit is applied here.
   */
  @SerializedName("submitted") public long submitted;

  public AndroidTransaction(@NonNull String deviceId, @NonNull String orderId,
                            @NonNull String purchaseToken, long submitted) {
    this.deviceId = deviceId;
    this.orderId = orderId;
    this.purchaseToken = purchaseToken;
    this.submitted = submitted;
  }

  public static AndroidTransaction of(@NonNull String deviceId, @NonNull String orderId,
                                      @NonNull String purchaseToken, long submitted) {
    return new AndroidTransaction(deviceId, orderId, purchaseToken, submitted);
  }
}
