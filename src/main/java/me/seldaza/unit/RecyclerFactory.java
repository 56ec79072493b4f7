/*
 * Supplies a RecyclerAdapter view holder with no view type argument.
 */
package me.seldaza.unit;

public interface RecyclerFactory {

  RecyclerAdapter.ViewHolder create();

}
