/*
 * Mutable pair of two nullable values with public fields and getters; of() returns a raw VM, so
 * callers lose the type arguments.
 */
package me.seldaza.android.base;

import androidx.annotation.Nullable;

public class VM<T1, T2> {
    @Nullable
    public T1 first;
    @Nullable
    public T2 second;

    public VM(@Nullable T1 first, @Nullable T2 second) {
        this.first = first;
        this.second = second;
    }

    public static <T1, T2> VM of(@Nullable T1 first, @Nullable T2 second) {
        return new VM<>(first, second);
    }

    public T1 getFirst() {
        return first;
    }

    public T2 getSecond() {
        return second;
    }
}
