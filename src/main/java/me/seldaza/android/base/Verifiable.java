/*
 * Marker interface with no members, implemented by the billing activities.
 */
package me.seldaza.android.base;

public interface Verifiable {
}
