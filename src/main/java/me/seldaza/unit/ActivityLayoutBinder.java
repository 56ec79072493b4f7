/*
 * Strategy that the unit Activity's onCreate uses to put the graph's layout on screen. DEFAULT is
 * used unless createActivityLayoutBinder is overridden.
 */
package me.seldaza.unit;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * Puts an activity's layout into the activity.
 */
public interface ActivityLayoutBinder {

  /**
   * Sets the layout as the activity's content view.
   */
  ActivityLayoutBinder DEFAULT = (activity, layoutResId) -> activity.setContentView(layoutResId);

  void bind(@NonNull Activity activity, @LayoutRes int layoutResId);
}
