package com.sytatia.security;

/**
 * A row of the solver: variable = constantValue + sum of value * variable over rowVariables.
 */
public abstract class ArrayRow {
    public final SolverCache cache;
    public SolverVariable variable;
    public float constantValue;
    public RowVariables rowVariables;

    public ArrayRow(SolverCache cache) {
        this.cache = cache;
    }

    public abstract boolean isEmpty();

    public abstract SolverVariable pickPivot(boolean[] avoid);

    public abstract void updateFromRow(LinearSolver linearSolver, ArrayRow arrayRow, boolean flag);

    /** The variables of a row with their values. */
    public interface RowVariables {
        int getCurrentSize();

        SolverVariable getVariable(int index);

        float getVariableValue(int index);
    }
}
