/*
 * Fans one NestedScrollView scroll callback out to several listeners, since the view takes a
 * single listener; they are kept in insertion order and each scroll event is forwarded to all of
 * them in that order.
 */
package me.seldaza.android.ui.util;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

public class NestedScrollChangeListeners implements NestedScrollView.OnScrollChangeListener {

    public final List<NestedScrollView.OnScrollChangeListener> listeners = new ArrayList<>();

    public NestedScrollChangeListeners addScrollListener(@NonNull NestedScrollView.OnScrollChangeListener listener) {
        // Duplicates are ignored, so a listener is called once per scroll.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    public NestedScrollChangeListeners removeListener(@NonNull NestedScrollView.OnScrollChangeListener listener) {
        listeners.remove(listener);
        return this;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        for (NestedScrollView.OnScrollChangeListener listener : listeners) {
            listener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }
}
