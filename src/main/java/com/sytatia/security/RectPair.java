/*
 * Immutable pair of Rect values. Equality compares both parts with ExceptionReporter.areEqual, and
 * the hash combines the parts' hashes.
 */
package com.sytatia.security;

import android.graphics.Rect;

public final class RectPair<F, S>
{
    public final F first;
    public final S second;

    public RectPair(Rect first, Rect second)
    {
        this.first = (F) first;
        this.second = (S) second;
    }

    @Override
    public final boolean equals(Object o)
    {
        // Any RectPair is compared, whatever its type arguments.
        if (!(o instanceof RectPair))
            return false;
        else
            return ExceptionReporter.areEqual(((RectPair) o).first, first)
            && ExceptionReporter.areEqual(((RectPair) o).second, second);
    }

    @Override
    public final int hashCode()
    {
        int firstHash = 0;
        if (first != null)
        {
            firstHash = first.hashCode();
        }

        int secondHash = 0;
        if (second != null)
        {
            secondHash = second.hashCode();
        }

        // A null part counts as 0, so a pair of two nulls hashes to 0. XOR makes swapped pairs
        // hash alike even when equals tells them apart.
        return firstHash ^ secondHash;
    }

    @Override
    public final String toString()
    {
        return "Pair{" + first + " " + second + "}";
    }            
}
