/*
 * XORs bytes against a repeating key and wraps the result in Base64, so calling encode and then
 * decode with the same key returns the original text.
 */
package me.seldaza.android.util;

import android.util.Base64;

import androidx.annotation.NonNull;

public class Xors {

    public static byte[] xor(@NonNull byte[] input, @NonNull byte[] key) {
        byte[] output = new byte[input.length];
        for (int index = 0; index < input.length; index++) {
            // The key repeats by index modulo its length, so with a three-byte key, byte 4 uses
            // key[1]. An empty key throws ArithmeticException.
            output[index] = (byte) (input[index] ^ key[index % key.length]);
        }
        return output;
    }

    public static String decode(@NonNull String data, @NonNull String key) {
        return new String(xor(Base64.decode(data.getBytes(), Base64.DEFAULT), key.getBytes()));
    }

    public static String encode(@NonNull String data, @NonNull String key) {
        return new String(Base64.encode(xor(data.getBytes(), key.getBytes()), Base64.DEFAULT));
    }
}
