/*
 * Callback that receives the BottomSheetLayout whose sheet reports a dismissal.
 */
package me.seldaza.android.ui.widget.bottomsheet;

import androidx.annotation.NonNull;

public interface OnSheetDismissedListener {
    void onDismissed(@NonNull BottomSheetLayout bottomSheet);
}
