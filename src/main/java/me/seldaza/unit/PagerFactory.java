/*
 * Builds the page view for one item; PagerAdapter calls it once per instantiated page.
 */
package me.seldaza.unit;

import android.view.View;

public interface PagerFactory<T> {

  View create(T item);

}
