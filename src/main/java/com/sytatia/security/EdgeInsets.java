/*
 * Holds four mutable float insets on a ShapeBase, one per edge.
 */
package com.sytatia.security;

public final class EdgeInsets extends ShapeBase implements Cloneable {
    public float bottom;
    public float left;
    public float right;
    public float top;
}
