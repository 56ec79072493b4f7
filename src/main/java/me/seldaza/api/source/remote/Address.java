/*
 * Gson models for addresses: Address reads a list under "addresses", and the nested Single wraps
 * one address under "address".
 */
package me.seldaza.api.source.remote;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class Address {
  @SerializedName("addresses") public List<String> addresses;

  public List<String> getAddresses() {
    // An absent key yields an immutable empty list, so callers can iterate without a null check.
    return addresses == null ? Collections.emptyList() : addresses;
  }

  public static class Single {
    @SerializedName("address") public final String address;

    public Single(String address) {
      this.address = address;
    }

    public static Address.Single of(@NonNull String address) {
      return new Address.Single(address);
    }

    public String getValue() {
      return address;
    }
  }
}
