/*
 * Declares an empty class with no fields, methods or state.
 */
package me.seldaza.api.source.local;

public class LocalSource {
}
