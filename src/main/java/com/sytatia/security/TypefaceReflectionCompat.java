/*
 * Builds a Typeface from a single font family by calling Typeface's createFromFamiliesWithDefault
 * through reflection, on top of the androidx API 26 typeface helper.
 * obtainCreateFromFamiliesWithDefaultMethod looks up that method for an array of the family class,
 * and createFromFamiliesWithDefault wraps one family in such an array and invokes it.
 */
package com.sytatia.security;

import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompatApi26Impl;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TypefaceReflectionCompat extends TypefaceCompatApi26Impl {
    @Override
    protected final Typeface createFromFamiliesWithDefault(final Object family) {
        try {
            // The single family is wrapped in a one-element array of mFontFamily, matching the
            // parameter reflected in obtainCreateFromFamiliesWithDefaultMethod.
            final Object families = Array.newInstance(mFontFamily, 1);
            Array.set(families, 0, family);
            // The receiver is null because the method is static; the family array is followed by
            // the fallback name sans-serif and -1 for both int arguments.
            return (Typeface) mCreateFromFamiliesWithDefault.invoke(null, families, "sans-serif", -1, -1);
        } catch (final IllegalAccessException | InvocationTargetException e) {
            // Reflection failures are rethrown unchecked, since this override declares no checked
            // exceptions.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected final Method obtainCreateFromFamiliesWithDefaultMethod(final Class<?> familyDefinition) throws NoSuchMethodException {
        final Class<?> typefaceClass = Typeface.class;
        // A one-element array is made only to get its class, which getDeclaredMethod needs to
        // match the parameter type.
        final Class<?> familyArray = Array.newInstance(familyDefinition, 1).getClass();
        final Method method = typefaceClass.getDeclaredMethod("createFromFamiliesWithDefault",
                familyArray, String.class, int.class, int.class);
        // setAccessible lets invoke succeed whatever the method's access level.
        method.setAccessible(true);
        return method;
    }
}
