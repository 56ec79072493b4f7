/*
 * Counts down on the view's own message queue: tick reads the clock, shows the rounded-up seconds
 * and reposts itself to land on the next second boundary. Attaching starts the loop and detaching
 * stops it, while expired keeps the expiry action from running twice.
 */
package me.seldaza.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.functions.Action0;

/**
 * Shows the time left until setExpiredAt as HH:MM:SS, ticking each second while attached. When
 * the time is up it shows 00:00:00 and runs the expiry action once.
 */
public class TimerView extends AppCompatTextView {

    /**
     * Target time in epoch milliseconds; 0 means no target, and tick then does nothing.
     */
    public long expiredAt;
    public Action0 onExpiresAction;
    public boolean expired;

    private final Runnable tick = this::tick;

    public TimerView(@NonNull Context context) {
        super(context);
    }

    public TimerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the previous target, so a recycled view counts down to the new one.
     */
    public void setExpiredAt(long epochMillis) {
        expiredAt = epochMillis;
        expired = false;
        removeCallbacks(tick);
        // The text is right at once rather than only after the first tick.
        showRemaining(expiredAt - System.currentTimeMillis());
        // Posted, so an action set right after this call is the one that runs.
        post(tick);
    }

    public void setOnExpiresAction(@Nullable Action0 onExpiresAction) {
        this.onExpiresAction = onExpiresAction;
    }

    private void tick() {
        // Removing first leaves at most one pending tick, though both attaching and setExpiredAt
        // post one.
        removeCallbacks(tick);
        if (expired || expiredAt == 0) {
            return;
        }
        // For example, with 2350 ms left the view shows 00:00:03 and the next tick is posted 350
        // ms later, when 00:00:02 is due.
        long remaining = expiredAt - System.currentTimeMillis();
        showRemaining(remaining);
        if (remaining <= 0) {
            expired = true;
            if (onExpiresAction != null) {
                onExpiresAction.call();
            }
            return;
        }
        // Wakes at the next whole second of the remaining time.
        postDelayed(tick, remaining % 1000 == 0 ? 1000 : remaining % 1000);
    }

    private void showRemaining(long remaining) {
        // Adding 999 rounds partial seconds up, so 00:00:00 appears only once the time is really
        // up; negative time shows zero. Hours do not wrap, e.g. 3725000 ms is 01:02:05.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(Math.max(0, remaining + 999));
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
