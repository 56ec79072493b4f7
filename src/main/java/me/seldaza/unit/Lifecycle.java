/*
 * Lists six lifecycle stages, CREATE through DESTROY, in their usual order.
 */
package me.seldaza.unit;

public enum Lifecycle {
  CREATE, START, RESUME, PAUSE, STOP, DESTROY
}
