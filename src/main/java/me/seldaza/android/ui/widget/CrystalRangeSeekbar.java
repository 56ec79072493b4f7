/*
 * Draws a track with two round thumbs and turns touches into thumb moves. The thumbs live as
 * fractions of the bar, normalizedMin and normalizedMax, and the reported values are derived from
 * them on demand. Every move, from apply or a drag, goes through setNormalizedMin or
 * setNormalizedMax. These clamp to [0, 1] and keep the thumbs at least the gap apart. A drag
 * reports every step to the change listener, and the final listener once when it ends.
 */
package me.seldaza.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Two-thumb slider over [min, max]. The setters only store their values; apply() moves the
 * thumbs to the start values, kept at least gap apart. Values are reported as whole numbers.
 */
public class CrystalRangeSeekbar extends View {

    public interface OnRangeSeekbarChangeListener {
        void valueChanged(Number minValue, Number maxValue);
    }

    public interface OnRangeSeekbarFinalValueListener {
        void finalValue(Number minValue, Number maxValue);
    }

    private static final int NONE = 0;
    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;

    public float minValue = 0f;
    public float maxValue = 100f;
    public float minStartValue = 0f;
    public float maxStartValue = 100f;
    /**
     * In value units; normalizedGap turns it into a bar fraction, e.g. 10 over 0..100 is 0.1.
     */
    public float gap = 0f;

    /** Thumb positions from 0 to 1 along the bar. */
    public float normalizedMin = 0f;
    public float normalizedMax = 1f;
    public int pressedThumb = NONE;

    public OnRangeSeekbarChangeListener onRangeSeekbarChangeListener;
    public OnRangeSeekbarFinalValueListener onRangeSeekbarFinalValueListener;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float barHeight;

    public CrystalRangeSeekbar(@NonNull Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrystalRangeSeekbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Thumb radius of 12 dp and bar thickness of 4 dp, converted to pixels once.
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        barHeight = 4 * density;
        TypedValue accent = new TypedValue();
        // The accent is used only when the theme attribute resolves to a plain colour int;
        // anything else, or no attribute at all, falls back to dark grey.
        boolean resolved = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        barPaint.setColor(Color.LTGRAY);
        rangePaint.setColor(resolved && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && accent.type <= TypedValue.TYPE_LAST_COLOR_INT ? accent.data : Color.DKGRAY);
    }

    public CrystalRangeSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        this.maxStartValue = maxStartValue;
        return this;
    }

    public CrystalRangeSeekbar setGap(float gap) {
        this.gap = gap;
        return this;
    }

    /**
     * Moves the thumbs to the start values and reports them to the change listener.
     */
    public void apply() {
        // Resetting to the full bar keeps the old thumbs from limiting the new ones. Max is set
        // before min, so min gives way when the start values are closer than gap: over 0..100 with
        // gap 10 and starts 30 and 35, max becomes 0.35 and min is cut to 0.25, reporting 25 and
        // 35.
        normalizedMin = 0f;
        normalizedMax = 1f;
        setNormalizedMax(normalize(maxStartValue));
        setNormalizedMin(normalize(minStartValue));
        invalidate();
        if (onRangeSeekbarChangeListener != null) {
            onRangeSeekbarChangeListener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    public void setOnRangeSeekbarChangeListener(@Nullable OnRangeSeekbarChangeListener listener) {
        this.onRangeSeekbarChangeListener = listener;
    }

    public void setOnRangeSeekbarFinalValueListener(@Nullable OnRangeSeekbarFinalValueListener listener) {
        this.onRangeSeekbarFinalValueListener = listener;
    }

    public Number getSelectedMinValue() {
        // Math.round on a float yields an int, so the Number is an Integer; e.g. 0..100 with
        // normalizedMin 0.254 gives 25.4 and reports 25.
        return Math.round(minValue + normalizedMin * (maxValue - minValue));
    }

    public Number getSelectedMaxValue() {
        return Math.round(minValue + normalizedMax * (maxValue - minValue));
    }

    private float normalize(float value) {
        // An empty range, with max equal to min, maps everything to 0 instead of dividing by zero;
        // values outside the range give fractions below 0 or above 1, which the setters clamp.
        return maxValue == minValue ? 0f : (value - minValue) / (maxValue - minValue);
    }

    private float normalizedGap() {
        // Clamped to [0, 1]: a negative gap counts as none, and one wider than the range pins the
        // thumbs to opposite ends.
        return maxValue == minValue ? 0f : Math.max(0f, Math.min(1f, gap / (maxValue - minValue)));
    }

    private void setNormalizedMin(float value) {
        // Bounded above by the max thumb less the gap; if that is negative, the lower bound 0
        // wins.
        normalizedMin = Math.max(0f, Math.min(value, normalizedMax - normalizedGap()));
    }

    private void setNormalizedMax(float value) {
        normalizedMax = Math.min(1f, Math.max(value, normalizedMin + normalizedGap()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float barLeft() {
        // The bar is inset by the thumb radius on each side, so a thumb at 0 or 1 is drawn whole.
        return getPaddingLeft() + thumbRadius;
    }

    private float barWidth() {
        // At least 1 pixel, so the touch position division never divides by zero before layout or
        // in a very narrow view.
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = barLeft();
        float width = barWidth();
        float minX = left + normalizedMin * width;
        float maxX = left + normalizedMax * width;
        canvas.drawRect(left, cy - barHeight / 2, left + width, cy + barHeight / 2, barPaint);
        canvas.drawRect(minX, cy - barHeight / 2, maxX, cy + barHeight / 2, rangePaint);
        canvas.drawCircle(minX, cy, thumbRadius, rangePaint);
        canvas.drawCircle(maxX, cy, thumbRadius, rangePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Touch x as a bar fraction; it falls below 0 or above 1 outside the bar and is clamped
        // when applied.
        float position = (event.getX() - barLeft()) / barWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie the one on the touched side.
                float toMin = Math.abs(position - normalizedMin);
                float toMax = Math.abs(position - normalizedMax);
                // When the thumbs overlap both distances are equal, so a touch left of them takes
                // the min thumb and any other touch the max thumb.
                pressedThumb = toMin < toMax || (toMin == toMax && position < normalizedMin) ? MIN_THUMB : MAX_THUMB;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking the drag away while a thumb moves.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumb(position);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != NONE) {
                    moveThumb(position);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a gesture that began on this view reports a final value; the thumb is
                // released first.
                if (pressedThumb != NONE) {
                    pressedThumb = NONE;
                    if (onRangeSeekbarFinalValueListener != null) {
                        onRangeSeekbarFinalValueListener.finalValue(getSelectedMinValue(), getSelectedMaxValue());
                    }
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveThumb(float position) {
        if (pressedThumb == MIN_THUMB) {
            setNormalizedMin(position);
        } else {
            setNormalizedMax(position);
        }
        invalidate();
        if (onRangeSeekbarChangeListener != null) {
            onRangeSeekbarChangeListener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
    }
}
