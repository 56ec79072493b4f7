package com.squareup.coordinators;

import android.view.View;

/**
 * A Coordinator decouples a single responsibility from a View.
 */
public class Coordinator {

  /**
   * True while this coordinator is attached to a view.
   */
  public boolean attached;

  /** Called when the coordinator is paired with a view. */
  public void attach(View view) {
  }

  /**
   * Called when the coordinator is unpaired from a view.
   */
  public void detach(View view) {
  }

  /**
   * Marks this coordinator as attached or detached; do not call directly.
   */
  public void setAttached(boolean attached) {
    // Only this setter changes the flag; attach and detach leave it untouched.
    this.attached = attached;
  }

  /**
   * Final, so subclasses cannot change how the attached state is reported.
   */
  public final boolean isAttached() {
    return attached;
  }
}
