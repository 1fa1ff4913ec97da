package com.sytatia.security;

/**
 * Implemented by views whose shape appearance model can be replaced.
 */
public interface ShapeAppearanceTarget {

    void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel);
}
