package com.squareup.coordinators;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import unnamed.HierarchyBinder;

public final class Coordinators {

  /**
   * Asks the {@link CoordinatorProvider} for a {@link Coordinator} for this view and, if one is
   * returned, ties it to the view's attach state.
   */
  public static void bind(View view, CoordinatorProvider provider) {
    Coordinator coordinator = provider.provideCoordinator(view);
    // A null coordinator leaves the view unchanged, with no listener and no callback.
    if (coordinator == null) {
      return;
    }

    // The attach callback below is called even if the view is not yet in a window.
    View.OnAttachStateChangeListener listener = new Binding(coordinator, view);
    view.addOnAttachStateChangeListener(listener);

    // Run the attach callback once right away.
    listener.onViewAttachedToWindow(view);
  }

  /**
   * Returns the Coordinator, if any, associated with this view.
   */
  @Nullable
  public static Coordinator getCoordinator(View view) {
    // Returns null when no tag is set. A tag of any other type throws ClassCastException.
    return (Coordinator) view.getTag(R.id.coordinator);
  }

  /**
   * Installs a hierarchy change listener on the given parent that binds its children through the
   * given CoordinatorProvider.
   */
  public static void installBinder(final ViewGroup parent, final CoordinatorProvider provider) {
    // This replaces any hierarchy listener on the parent. Only children added or removed after
    // this call reach it.
    parent.setOnHierarchyChangeListener(new HierarchyBinder(provider));
  }
}
