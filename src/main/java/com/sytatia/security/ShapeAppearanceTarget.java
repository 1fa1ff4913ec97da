/*
 * Something whose shape can be set from a Material ShapeAppearanceModel.
 */
package com.sytatia.security;

import com.google.android.material.shape.ShapeAppearanceModel;

public interface ShapeAppearanceTarget {

    void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel);
}
