// Stand-in for com.victor:loading (RotateLoading; no version is served by any registry here): a
// View, usable in layouts, with the members the app calls. It draws two opposite arcs, which turn
// between start() and stop() and stay where they are once stopped.
package com.victor.loading.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RotateLoading extends View {

    private static final float STEP_DEGREES = 10;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private float angle;
    private boolean started;

    public RotateLoading(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Always gray and 4dp wide: the layout attributes are passed to View but never read for
        // colour or width, unlike the library, which takes both from its own XML attributes.
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void start() {
        started = true;
        invalidate();
    }

    public void stop() {
        started = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        arcBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(arcBounds, angle, 90, false, paint);
        canvas.drawArc(arcBounds, angle + 180, 90, false, paint);
        if (started) {
            angle = (angle + STEP_DEGREES) % 360;
            postInvalidateOnAnimation();
        }
    }
}
