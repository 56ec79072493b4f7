/*
 * Three-way result of comparing the first visible position before and after a scroll.
 */
package com.mugen;

/**
 * Direction of the last scroll, measured by the first visible position. UP means that position
 * grew, i.e. the list moved toward its end.
 */
public enum ScrollDirection {
    UP,
    DOWN,
    SAME
}
