/*
 * Adds a shared set of headers to each outgoing OkHttp request and hands each response's headers
 * back to a callback. The supplier is read twice: once to check the "access-token" entry, and once
 * to copy all its entries onto the request. A missing or empty token aborts the call unless the
 * encoded path fully matches one of the patterns. Because intercept is synchronized, one instance
 * handles one request at a time, so a callback that stores new headers finishes before the next
 * request reads them.
 */
package me.seldaza.api.source.remote;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Supplier;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import rx.functions.Action1;

public class HeaderInterceptor implements Interceptor {

    public final List<Pattern> patterns;
    public final Supplier<Map<String, String>> headersSupplier;
    public final Action1<Headers> headersCallback;

    public HeaderInterceptor(@NonNull List<Pattern> patterns,
                             @NonNull Supplier<Map<String, String>> headersSupplier,
                             @NonNull Action1<Headers> headersCallback) {
        this.patterns = patterns;
        this.headersSupplier = headersSupplier;
        this.headersCallback = headersCallback;
    }

    // Paths that may be requested without an access token
    public final boolean matchesWhitelist(@NonNull String encodedPath) {
        for (final Pattern pattern : patterns) {
            // matches() must cover the whole path, so a pattern "/auth/.*" accepts "/auth/login"
            // but not "/v1/auth/login".
            if (pattern.matcher(encodedPath).matches()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized Response intercept(Chain chain) throws IOException {
        Log.i("NetworkInterceptor", "Request Url: " + chain.request().url().encodedPath());

        final String accessToken = headersSupplier.get().get("access-token");
        if (TextUtils.isEmpty(accessToken) && !matchesWhitelist(chain.request().url().encodedPath())) {
            // Unchecked, so the request never reaches the network.
            throw new IllegalStateException("Access token is empty, so network request will be canceled.");
        }

        final Request.Builder request = chain.request().newBuilder();
        Stream.of(headersSupplier.get().entrySet())
                .forEach(it -> request.addHeader(it.getKey(), it.getValue()));

        final Response response = chain.proceed(request.build());
        // Runs before the response goes back to the caller, still inside the synchronized block.
        headersCallback.call(response.headers());

        return response;
    }

}
