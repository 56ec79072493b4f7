/*
 * An API error payload that is also an Exception, so its result code and message can travel
 * through error paths and be recovered with of(Throwable).
 */
package me.seldaza.api.source.remote;

import androidx.annotation.NonNull;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;

public class ErrorBody extends Exception {

    @SerializedName("result")
    @SuppressWarnings("unused")
    public Integer result;

    @SerializedName("message")
    public String message;

    @NonNull
    public static ErrorBody of(int result, @NonNull String message) {
        return new ErrorBody(result, message);
    }

    public ErrorBody(int result, @NonNull String message) {
        this.result = result;
        this.message = message;
    }

    /**
     * Returns the deserialized message field, because the constructor never passes a message to
     * the superclass.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public Integer getResult() {
        return result;
    }

    @Override
    public String toString() {
        return message;
    }

    @NonNull
    public static Optional<ErrorBody> of(@NonNull Throwable throwable) {
        // Tests only the throwable itself with instanceof, so an ErrorBody held as another
        // exception's cause yields empty.
        return throwable instanceof ErrorBody ? Optional.of((ErrorBody) throwable) : Optional.empty();
    }
}
