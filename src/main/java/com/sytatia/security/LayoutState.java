package com.sytatia.security;

import java.util.ArrayList;

/*
 * Per-node state kept while solving a layout.
 */
public final class LayoutState {

    public boolean attached = false;

    public LayoutNode nextEdge;


    public int depth;

    public float weight = 0;

    public boolean fixed;

    public LayoutNode centerEdge;

    public LayoutNode startEdge;

    public int childCount;

    public LayoutNode outerEdge;

    public boolean measured = false;

    /**
     * This stays null until a solver assigns a list.
     */
    public ArrayList<LayoutNode> children;

    public final int index;

    /**
     * The node that owns this state.
     */
    public final LayoutNode root;

    public LayoutNode previousEdge;

    public boolean locked = false;

    public LayoutNode endEdge;
    public boolean visible;

    /**
     * Only root and index are fixed. Every other field starts at its default or the given value
     * and is filled in while solving.
     */
    public LayoutState(LayoutNode root, int index, boolean measured) {
        super();
        this.measured = false;
        this.root = root;
        this.index = index;
        this.measured = measured;
    }
}
