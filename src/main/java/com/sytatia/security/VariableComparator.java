/*
 * Comparator that orders solver variables by ascending id. Subtracting the ids gives the result,
 * e.g. ids 3 and 7 give -4.
 */
package com.sytatia.security;

import java.util.Comparator;

public final class VariableComparator implements Comparator
{
    @Override
    public final int compare(Object o1, Object o2)
    {
        SolverVariable first = (SolverVariable)o1;
        SolverVariable second = (SolverVariable)o2;
        return first.id - second.id;
    }
}
