/*
 * Feeds a ViewPager from a list, building each page view on demand through a PagerFactory and
 * using that view itself as the page key.
 */
package me.seldaza.unit;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

public class PagerAdapter<T> extends androidx.viewpager.widget.PagerAdapter {

  public static final String TAG_PREFIX = "viewPager#child";

  public final List<T> items;
  public PagerFactory<T> factory;

  public PagerAdapter(@NonNull List<T> items, @NonNull PagerFactory<T> factory) {
    this.items = items;
    this.factory = factory;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
    // Identity works because instantiateItem returns the very view it added.
    return view == o;
  }

  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    final View view = factory.create(items.get(position));
    // The tag lets a page be found later with findViewWithTag, e.g. "viewPager#child2" for
    // position 2.
    view.setTag(TAG_PREFIX + position);
    container.addView(view);
    return view;
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    // Removes only the view; the item stays in the list.
    container.removeView((View) object);
  }

  public T getItem(final int position) {
    return items.get(position);
  }

}
