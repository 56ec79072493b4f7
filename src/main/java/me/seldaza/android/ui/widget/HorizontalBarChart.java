/*
 * Draws a vertical list of labelled horizontal bars. setData replaces the list and asks for a new
 * layout, and onMeasure makes the view one fixed-height row per entry tall. onDraw splits the
 * width into a label column, a bar area and a value column, and scales each bar by value over max.
 */
package me.seldaza.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per entry: the label, then a bar of length value/max in the entry's colour, then the
 * value.
 */
public class HorizontalBarChart extends View {

    /**
     * One immutable row: the label text, the value drawn and measured, the value that fills the
     * whole bar, and the bar colour.
     */
    public static class Data {
        public final String label;
        public final int value;
        public final int max;
        @ColorInt public final int color;

        public Data(@NonNull String label, int value, int max, @ColorInt int color) {
            this.label = label;
            this.value = value;
            this.max = max;
            this.color = color;
        }

        public static Data of(@NonNull Context context, @NonNull String label, int value, int max, @ColorInt int color) {
            return new Data(label, value, max, color);
        }
    }

    public List<Data> data = new ArrayList<>();

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final float rowHeight;
    private final float barHeight;
    private final float spacing;

    public HorizontalBarChart(@NonNull Context context) {
        this(context, null);
    }

    public HorizontalBarChart(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalBarChart(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        rowHeight = 32 * density;
        barHeight = 12 * density;
        spacing = 8 * density;
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
    }

    public void setData(@NonNull List<Data> data) {
        // A new list can change the row count and so the height, hence the layout request as well
        // as the redraw.
        this.data = data;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each entry takes one 32 dp row, e.g. three rows at density 2 are 192 px plus padding; an
        // empty list measures to padding only.
        int height = Math.round(data.size() * rowHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Labels get 30% of the width, e.g. 180 px of a 600 px content width, and values the width
        // of four digits; the bar gets the rest after two gaps, never below zero.
        float labelWidth = width * 0.3f;
        float valueWidth = textPaint.measureText("0000");
        float barMaxWidth = Math.max(0f, width - labelWidth - valueWidth - 2 * spacing);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();

        for (int i = 0; i < data.size(); i++) {
            Data d = data.get(i);
            float centerY = getPaddingTop() + rowHeight * i + rowHeight / 2;
            // Ascent is negative and descent positive, so shifting by half their sum puts the
            // middle of the text on the row centre.
            float baseline = centerY - (metrics.ascent + metrics.descent) / 2;

            CharSequence label = TextUtils.ellipsize(d.label, textPaint, labelWidth, TextUtils.TruncateAt.END);
            canvas.drawText(label, 0, label.length(), left, baseline, textPaint);

            float barLeft = left + labelWidth + spacing;
            // The ratio is clamped to [0, 1], and a max of zero or less draws no bar; e.g. value
            // 30 of max 120 on a 200 px area is 50 px long.
            float length = d.max > 0 ? barMaxWidth * Math.min(1f, Math.max(0f, (float) d.value / d.max)) : 0f;
            barPaint.setColor(d.color);
            bar.set(barLeft, centerY - barHeight / 2, barLeft + length, centerY + barHeight / 2);
            canvas.drawRoundRect(bar, barHeight / 2, barHeight / 2, barPaint);

            // The value sits just past the end of its own bar, not in a fixed column.
            canvas.drawText(String.valueOf(d.value), barLeft + length + spacing, baseline, textPaint);
        }
    }
}
