/*
 * Bottom-sheet hooks: transformView adjusts a view for an expand progress between two view tops,
 * and getDimAlpha gives a dim alpha for the same inputs, where the view may be null.
 */
package me.seldaza.android.ui.widget.bottomsheet;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ViewTransformer {
    void transformView(float expandProgress, float fromViewTop, float toViewTop,
                       @NonNull BottomSheetLayout bottomSheet, @NonNull View view);
    float getDimAlpha(float expandProgress, float fromViewTop, float toViewTop,
                      @NonNull BottomSheetLayout bottomSheet, @Nullable View view);
}
