// Stand-in for com.yqritc:recyclerview-flexibledivider (no version is served by any registry here):
// only the builder members NameCardsUnit, ChatRoomsUnit and ChatUnit call. Draws a divider of the
// given size below each row of a vertical list, filled with the colour or drawable; the last row
// gets one only with showLastDivider(), and a row whose visibility provider answers true gets none.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Returns true to hide the divider below the row at position.
     */
    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    /**
     * Returns the height in pixels of the divider below the row at position.
     */
    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    private final Paint paint;
    private final Drawable drawable;
    private final SizeProvider sizeProvider;
    private final VisibilityProvider visibilityProvider;
    private final boolean showLastDivider;

    private HorizontalDividerItemDecoration(Builder builder) {
        paint = new Paint();
        // With neither color() nor drawable() the paint colour stays 0, fully transparent; the
        // library instead draws the theme's list divider drawable in that case.
        paint.setColor(builder.color);
        drawable = builder.drawableRes == 0 ? null : ContextCompat.getDrawable(builder.context, builder.drawableRes);
        // Without sizeResId() or sizeProvider() every divider is 0 pixels tall and nothing shows,
        // whereas the library falls back to a default size of 2 pixels.
        final int size = builder.sizeResId == 0 ? 0
                : builder.context.getResources().getDimensionPixelSize(builder.sizeResId);
        sizeProvider = builder.sizeProvider != null ? builder.sizeProvider : (position, parent) -> size;
        visibilityProvider = builder.visibilityProvider;
        showLastDivider = builder.showLastDivider;
    }

    private boolean hasDivider(int position, RecyclerView parent, RecyclerView.State state) {
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        if (!showLastDivider && position == state.getItemCount() - 1) {
            return false;
        }
        return visibilityProvider == null || !visibilityProvider.shouldHideDivider(position, parent);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasDivider(position, parent, state)) {
            outRect.set(0, 0, 0, sizeProvider.dividerSize(position, parent));
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            int bottom = top + sizeProvider.dividerSize(position, parent);
            if (drawable != null) {
                drawable.setBounds(left, top, right, bottom);
                drawable.draw(canvas);
            } else {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    public static class Builder {
        private final Context context;
        @ColorInt private int color;
        @DrawableRes private int drawableRes;
        @DimenRes private int sizeResId;
        private SizeProvider sizeProvider;
        private VisibilityProvider visibilityProvider;
        private boolean showLastDivider;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder color(@ColorInt int color) {
            this.color = color;
            return this;
        }

        public Builder drawable(@DrawableRes int drawableRes) {
            this.drawableRes = drawableRes;
            return this;
        }

        public Builder sizeResId(@DimenRes int sizeResId) {
            this.sizeResId = sizeResId;
            return this;
        }

        /**
         * Overrides sizeResId row by row.
         */
        public Builder sizeProvider(@NonNull SizeProvider sizeProvider) {
            this.sizeProvider = sizeProvider;
            return this;
        }

        public Builder visibilityProvider(@NonNull VisibilityProvider visibilityProvider) {
            this.visibilityProvider = visibilityProvider;
            return this;
        }

        public Builder showLastDivider() {
            this.showLastDivider = true;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
