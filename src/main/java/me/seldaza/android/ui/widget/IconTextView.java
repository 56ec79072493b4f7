/*
 * Adds two helpers to a text view: one places a drawable resource before the text, one makes the
 * current font bold.
 */
package me.seldaza.android.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView with a leading icon.
 */
public class IconTextView extends AppCompatTextView {

    public IconTextView(@NonNull Context context) {
        super(context);
    }

    public IconTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IconTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the leading icon; 0 removes it.
     */
    public void setIcon(@DrawableRes int icon) {
        // Relative placement puts the icon on the start side, the right in right-to-left layouts,
        // at the drawable's intrinsic size.
        setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
    }

    public void setTextBold() {
        // Passing the current typeface keeps its family and changes only the style.
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
