/*
 * Exposes an integer id and display text for a selectable item.
 */
package me.seldaza.api.source.remote;

public interface Selectable {

  int getId();
  String getText();
}
