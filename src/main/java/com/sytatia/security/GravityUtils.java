/*
 * Static wrappers over android.view.Gravity. They place a w-by-h rectangle inside a container,
 * with or without x/y offsets, or fit a rectangle within display bounds. The layout direction
 * passed in resolves start and end gravity.
 */
package com.sytatia.security;

import android.graphics.Rect;
import android.view.Gravity;

public final class GravityUtils
{
    public static void applyGravity(
        int gravity, 
        int w, 
        int h, 
        Rect container, 
        int xAdj, 
        int yAdj, 
        Rect outRect, 
        int layoutDirection)
    {
        Gravity.apply(gravity, w, h, container, xAdj, yAdj, outRect, layoutDirection);
    }

    public static void applyGravityInBounds(
        int gravity,
        int w,
        int h,
        Rect container,
        Rect outRect,
        int layoutDirection)
    {
        Gravity.apply(gravity, w, h, container, outRect, layoutDirection);
    }
    
    public static void applyGravityToDisplay(
        int gravity,
        Rect display, 
        Rect inoutObj, 
        int layoutDirection) 
    {
        // inoutObj is both input and output: Gravity.applyDisplay adjusts it in place.
        Gravity.applyDisplay(gravity, display, inoutObj, layoutDirection);
    }
}
