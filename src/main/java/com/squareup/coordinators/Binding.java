/*
 * Ties one Coordinator's lifetime to one view's window attachment. As the view's attach-state
 * listener, it attaches the coordinator on the first attach and detaches it on detach. The local
 * attached flag makes repeated callbacks no-ops. The coordinator's own attached flag stops one
 * coordinator from serving two views at once.
 */
package com.squareup.coordinators;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Attaches the coordinator when its view is attached and detaches it when the view is detached.
 * While attached, the coordinator is the view's {@code R.id.coordinator} tag.
 */
final class Binding implements View.OnAttachStateChangeListener {
  private final Coordinator coordinator;
  private final View view;
  /**
   * True between a handled attach and its matching detach.
   */
  private boolean attached;

  Binding(@NonNull Coordinator coordinator, @NonNull View view) {
    this.coordinator = coordinator;
    this.view = view;
  }

  @Override
  public void onViewAttachedToWindow(@NonNull View v) {
    // Coordinators.bind calls this once at once, and the view calls it again when it reaches a
    // window. Only the first call attaches.
    if (attached) {
      return;
    }
    if (coordinator.isAttached()) {
      throw new IllegalStateException(
          "Coordinator " + coordinator + " is already attached to another view");
    }

    attached = true;
    coordinator.setAttached(true);
    coordinator.attach(view);
    view.setTag(R.id.coordinator, coordinator);
  }

  @Override
  public void onViewDetachedFromWindow(@NonNull View v) {
    if (!attached) {
      return;
    }

    attached = false;
    coordinator.detach(view);
    coordinator.setAttached(false);
    // A later attach, such as a pager page added again, attaches anew.
    view.setTag(R.id.coordinator, null);
  }
}
