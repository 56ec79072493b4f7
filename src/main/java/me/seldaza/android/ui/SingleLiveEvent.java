/*
 * MutableLiveData that turns each setValue into a one-shot event through one shared pending flag.
 * setValue raises the flag, and each observer's wrapper atomically clears it before forwarding.
 */
package me.seldaza.android.ui;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Delivers each value once: an observer that starts observing again, for example after a
 * configuration change, does not get the last value a second time. With several observers only
 * one gets each value.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    public final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, value -> {
            // compareAndSet lets exactly one wrapper claim each value. Other observers, and any
            // later re-delivery of the same value, see false and drop it.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value);
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T value) {
        pending.set(true);
        super.setValue(value);
    }
}
