/*
 * Returns a FragmentActivity window's shared-element enter or return transition wrapped in an
 * Optional on API 21 and later; older versions get an empty Optional. The Context must be a
 * FragmentActivity, or the cast throws ClassCastException on API 21 and later. The SDK check is
 * what keeps the @TargetApi methods from running on older versions.
 */
package me.seldaza.android.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.transition.Transition;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.annimon.stream.Optional;

public class Compats {
    @TargetApi(21)
    @NonNull
    public static Optional<Transition> getSharedElementEnterTransition(@NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Optional.of(((FragmentActivity) context).getWindow()
                    .getSharedElementEnterTransition());
        }

        return Optional.empty();
    }

    @TargetApi(21)
    @NonNull
    public static Optional<Transition> getSharedElementReturnTransition(@NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Optional.of(((FragmentActivity) context).getWindow()
                    .getSharedElementReturnTransition());
        }

        return Optional.empty();
    }
}
