package com.sytatia.security;

import com.google.android.material.shape.ShapePath;

/**
 * Draws one corner of a shape into a path.
 */
public abstract class CornerTreatmentBase {
    public abstract void getEdgePath(float scale, float size, ShapePath shapePath);
}
