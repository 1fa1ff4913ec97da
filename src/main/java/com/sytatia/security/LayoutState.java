/*
 * Per-widget holder of layout fields with no behaviour of its own. The constructor sets only root,
 * index and measured. Every other field keeps its initializer or the Java default (null, 0, false)
 * until other code assigns it.
 */
package com.sytatia.security;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

/*
 * Per-node state kept while solving a layout.
 */
public final class LayoutState {

    public boolean attached = false;

    public ConstraintWidget nextEdge;


    public int depth;

    public float weight = 0;

    public boolean fixed;

    public ConstraintWidget centerEdge;

    public ConstraintWidget startEdge;

    public int childCount;

    public ConstraintWidget outerEdge;

    public boolean measured = false;

    public ArrayList<ConstraintWidget> children;

    public final int index;

    /**
     * The node that owns this state.
     */
    public final ConstraintWidget root;

    public ConstraintWidget previousEdge;

    public boolean locked = false;

    public ConstraintWidget endEdge;
    public boolean visible;

    /**
     * The measured argument overrides the field's false initializer.
     */
    public LayoutState(ConstraintWidget root, int index, boolean measured) {
        this.root = root;
        this.index = index;
        this.measured = measured;
    }
}
