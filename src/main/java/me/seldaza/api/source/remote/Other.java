/*
 * Subclass of Me that adds and overrides nothing.
 */
package me.seldaza.api.source.remote;

public class Other extends Me {
}
