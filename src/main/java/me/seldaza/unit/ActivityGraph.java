/*
 * Describes a screen as a layout resource plus a map from view ids to Unit coordinators, assembled
 * through Builder.
 */
package me.seldaza.unit;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class ActivityGraph {

  public final int layoutResId;

  public final Map<Integer, Unit> unitMap;

  public int getLayoutResId() {
    return layoutResId;
  }

  public Map<Integer, Unit> getUnitMap() {
    return unitMap;
  }

  /**
   * Keeps the given map without copying, so the graph shares it with whoever built it.
   */
  public ActivityGraph(int layoutResId, @NonNull Map<Integer, Unit> unitMap) {
    this.layoutResId = layoutResId;
    this.unitMap = unitMap;
  }

  public static class Builder {

    public int layoutResId;
    public Map<Integer, Unit> units = new HashMap<>();

    public Builder() {
    }

    public Builder layoutResId(@LayoutRes int layoutResId) {
      this.layoutResId = layoutResId;
      return this;
    }

    /**
     * A repeated id replaces the earlier unit, as HashMap.put overwrites.
     */
    public Builder unit(@IdRes int id, @NonNull Unit unit) {
      units.put(id, unit);
      return this;
    }

    /**
     * layoutResId is 0 if never set; the builder's own map is handed over, so later unit calls
     * also change this graph.
     */
    public ActivityGraph build() {
      return new ActivityGraph(layoutResId, units);
    }
  }

}
