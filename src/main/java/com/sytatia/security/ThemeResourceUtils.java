/*
 * Static helpers that read colors and drawables from styled attribute arrays. A referenced
 * resource is resolved first, through ColorResolver for colors or AppCompatResources for
 * drawables, and the array's own value is the fallback. A further helper reports whether the
 * configured font scale counts as large.
 */
package com.sytatia.security;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;

public final class ThemeResourceUtils
{
    public static ColorStateList resolveColorStateList(Context context, TypedArray a, int index) 
    {
        if (a.hasValue(index))
        {
            int id = a.getResourceId(index, 0);
            // An attribute holding a literal color rather than a reference reads back as id 0 and
            // skips the resolver.
            if (id != 0)
            {
                ColorStateList baseColor = ColorResolver.getColorStateList(context, id);
                if (baseColor != null)
                    return baseColor;
            }
        }
        // The fallback also covers a resolver that returned null. An attribute absent from the
        // array yields null here.
        return a.getColorStateList(index);
    }    

    public static ColorStateList resolveTintColorStateList(Context context, TintTypedArray a, int index) 
    {
        // Same fallback order as above, for a TintTypedArray.
        if (a.hasValue(index))
        {
            int id = a.getResourceId(index, 0);
            if (id != 0)
            {
                ColorStateList baseColor = ColorResolver.getColorStateList(context, id);
                if (baseColor != null)
                    return baseColor;
            }
        }
        return a.getColorStateList(index);
    }
    
    public static Drawable resolveDrawable(Context context, TypedArray a, int index) 
    {
        // Same fallback order for drawables, resolved through AppCompatResources.
        if (a.hasValue(index))
        {
            int id = a.getResourceId(index, 0);
            if (id != 0)
            {
                Drawable drawable = AppCompatResources.getDrawable(context, id);
                if (drawable != null)
                    return drawable;
            }
        }
        return a.getDrawable(index);
    }    
    
    public static boolean isLargeFontScale(Context context) 
    {
        Configuration configuration = context.getResources().getConfiguration();
        // The threshold is inclusive: a font scale of 1.3 is large, 1.15 is not.
        return configuration.fontScale >= 1.3f;
    }    
}
