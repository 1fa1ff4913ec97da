package com.sytatia.security;

import java.util.Comparator;

/**
 * Orders solver variables by ascending id.
 */
public final class VariableComparator implements Comparator
{
    @Override
    public final int compare(Object obj1, Object obj2)
    {
        SolverVariable var1 = (SolverVariable)obj1;
        SolverVariable var2 = (SolverVariable)obj2;
        return var1.id - var2.id;
    }
}
