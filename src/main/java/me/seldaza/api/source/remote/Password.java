/*
 * Request body carrying a new password and its confirmation, serialized by Gson under the password
 * and password_confirmation keys.
 */
package me.seldaza.api.source.remote;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class Password {
    @SerializedName("password") public String password;
    @SerializedName("password_confirmation") public String passwordConfirmation;

    public Password(@NonNull String password, @NonNull String confirmation) {
        this.password = password;
        this.passwordConfirmation = confirmation;
    }

    public static Password of(@NonNull String password, @NonNull String confirmation) {
        return new Password(password, confirmation);
    }

    /**
     * Masks both values so the object can be logged without printing the passwords.
     */
    @Override
    public String toString() {
        return "Password{" +
                "password='***'" +
                ", confirmation='***'" +
                '}';
    }
}
