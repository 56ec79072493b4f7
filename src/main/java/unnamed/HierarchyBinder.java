/*
 * Listens for children being added to a ViewGroup and passes each new child to Coordinators.bind
 * with one shared provider. Views added after the parent was set up therefore get coordinators as
 * well.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.squareup.coordinators.CoordinatorProvider;
import com.squareup.coordinators.Coordinators;

/**
 * Binds each child added to a parent through the provider. Removed children detach through their
 * own Binding.
 */
public class HierarchyBinder implements ViewGroup.OnHierarchyChangeListener {

  public final CoordinatorProvider provider;

  public HierarchyBinder(CoordinatorProvider provider) {
    this.provider = provider;
  }

  @Override
  public void onChildViewAdded(View parent, View child) {
    Coordinators.bind(child, provider);
  }

  @Override
  public void onChildViewRemoved(View parent, View child) {
  }
}
