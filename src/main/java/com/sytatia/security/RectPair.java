package com.sytatia.security;

import android.graphics.Rect;

public final class RectPair<F, S>
{
    public final F first;
    public final S second;

    public RectPair(Rect f, Rect s)
    {
        // Unchecked casts: a wrong F or S fails only where the field is read as that type.
        first = (F) f;
        second = (S) s;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (!(o instanceof RectPair))
            return false;
        else
            return  ExceptionReporter.areEqual(((RectPair) o).first, first)
            && ExceptionReporter.areEqual(((RectPair) o).second, second);
    }

    @Override
    public final int hashCode()
    {
        int hshFirst = 0;
        if (first != null)
        {
            hshFirst = first.hashCode();
        }

        int hshSecond = 0;
        if (second != null)
        {
            hshSecond = second.hashCode();
        }

        // A null member hashes as 0. XOR gives swapped pairs, (a, b) and (b, a), the same hash.
        return hshFirst ^ hshSecond;
    }

    @Override
    public final String toString()
    {
        return "Pair{" + first + " " + second + "}";
    }            
}
