/*
 * Lets callers decide, per view, which Coordinator to bind to it, if any.
 */
package com.squareup.coordinators;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Gives the Coordinator for a view, or null for none.
 */
public interface CoordinatorProvider {
  @Nullable
  Coordinator provideCoordinator(@NonNull View view);
}
