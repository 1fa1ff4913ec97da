package com.sytatia.security;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TypefaceReflectionCompat extends TypefaceCompatBase {
    @Override
    public final Typeface createTypeface(final Object obj) {
        try {
            // The single family is wrapped in a one-element array of familyType, matching the
            // parameter reflected in getFamilyCreatorMethod.
            final Object familyObj = Array.newInstance(familyType, 1);
            Array.set(familyObj, 0, obj);
            // The target is static, so the receiver is null. Reflection failures are rethrown
            // unchecked.
            return (Typeface) createMethod.invoke(null, familyObj, "sans-serif", -1, -1);
        } catch (final IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Method getFamilyCreatorMethod(final Class<?> familyDefinition) throws NoSuchMethodException {
        final Class<?> typefaceClass = Typeface.class;
        // The array class is built from a throwaway array because the element type is only known
        // at runtime.
        final Class<?> familyArray = Array.newInstance(familyDefinition, 1).getClass();
        final Method m = typefaceClass.getDeclaredMethod("createFromFamiliesWithDefault",
                familyArray, String.class, int.class, int.class);
        // Lets the call go through even if the declared method is not public.
        m.setAccessible(true);
        return m;
    }
}
