/*
 * Draws a rounded corner as a quarter-circle arc whose radius scales with both arguments.
 */
package com.sytatia.security;

import com.google.android.material.shape.ShapePath;

public final class RoundedCornerTreatment extends CornerTreatmentBase {
    public final float edgeLength;

    public RoundedCornerTreatment() {
        this.edgeLength = -1.0f;
    }

    @Override
    public final void getEdgePath(float scale, float size, ShapePath shapePath) {
        // Quarter circle sweeping from 180 to 270 degrees
        shapePath.reset(0.0f, size * scale, 180.0f, 90.0f);
        // Example: with size 10 and scale 1, the path starts at (0, 10) and arcs within a 20 by 20
        // oval to end at (10, 0).
        shapePath.addArc(0.0f, 0.0f, size * 2.0f * scale, size * 2.0f * scale, 180.0f, 90.0f);
    }
}
