/*
 * Goal row for the constraint solver. It keeps the goal's variables in an array, and each variable
 * carries a nine-slot strength vector, with slot 8 the most significant. pickPivot chooses the
 * entering variable from those vectors. updateFromRow substitutes a solved row into the goal,
 * merging or replacing strengths and adding the row's constant, then removes the row's own
 * variable. addVariable and removeVariable keep each variable's inGoal flag matched to whether it
 * is in the array.
 */
package com.sytatia.security;

import java.util.Arrays;

public final class PriorityGoalRow extends ArrayRow
{
    /**
     * Only entries 0 to size-1 are live; entries beyond size may still hold stale references.
     */
    public SolverVariable variables[];
    public SolverVariable sortBuffer[];
    public int size;

    /**
     * Printing helper that formats one variable's nine strengths.
     */
    public final class VariableCursor
    {
        public SolverVariable variable;

        @Override
        public final String toString()
        {
            String s = "[ ";
            if (variable != null)
            {
                for (int i = 0; i < 9; i++)
                    s += variable.strengthVector[i] + " ";

            }
            return s + "] " + variable;
        }
    }

    /**
     * One cursor is shared by pickPivot, updateFromRow and toString, and its variable field holds
     * whatever was last set.
     */
    public final VariableCursor cursor;

    public PriorityGoalRow(SolverCache cache)
    {
        super(cache);
        // Both arrays start with room for 128 variables and double when full.
        variables = new SolverVariable[128];
        sortBuffer = new SolverVariable[128];
        size = 0;
        cursor = new VariableCursor();
    }

    @Override
    public final boolean isEmpty()
    {
        return size == 0;
    }

    @Override
    public final SolverVariable pickPivot(boolean[] avoid)
    {
        // The result is the non-avoided variable with the smallest strength vector, compared from
        // slot 8 down, among those whose highest non-zero slot is negative. For example a vector
        // with slot 7 at -3 beats one with slot 7 at -1. A variable with slot 8 at 2 never wins
        // against a pivot that has 0 there.
        int pivot = -1;
        for (int j = 0; j < size; j++)
        {
            SolverVariable solverVar = variables[j];
            // Skips variables in avoid by id, so avoid must be longer than the largest id.
            if (!avoid[solverVar.id])
            {
                cursor.variable = solverVar;
                if (pivot == -1)
                {
                    // first candidate: its highest non-zero strength must be negative
                    int slot = 8;
                    do
                    {
                        // A vector that is zero in all nine slots is never taken as the first
                        // candidate.
                        if (slot < 0)
                            break;
                        float strength = cursor.variable.strengthVector[slot];
                        if (strength > 0.0F)
                            break;
                        if (strength < 0.0F)
                        {
                            pivot = j;
                            break;
                        }
                        slot--;
                    } while (true);
                } else
                {
                    // A later variable replaces the pivot only if it is smaller at the first slot
                    // where they differ, so ties keep the earlier variable. A winner must match or
                    // undercut the pivot's negative top slot, so it also has a negative highest
                    // non-zero slot.
                    SolverVariable pivotVar = variables[pivot];
                    int slot = 8;
                    do
                    {
                        if (slot < 0)
                            break;
                        float pivotStrength = pivotVar.strengthVector[slot];
                        float strength = cursor.variable.strengthVector[slot];
                        if (strength == pivotStrength)
                        {
                            slot--;
                            continue;
                        }
                        if (strength < pivotStrength)
                            pivot = j;
                        break;
                    } while (true);
                }
            }
        }

        // null means no variable qualifies.
        if (pivot == -1)
        {
            return null;
        } else
        {
            return variables[pivot];
        }
    }

    @Override
    public final void updateFromRow(LinearSolver linearSolver, ArrayRow arrayRow, boolean flag)
    {
        // A row with no variable of its own contributes nothing.
        SolverVariable goalVar = arrayRow.variable;
        if (goalVar == null)
            return;
        ArrayRow.RowVariables arrayRowVariables = arrayRow.rowVariables;
        int rowSize = arrayRowVariables.getCurrentSize();
        for (int i = 0; i < rowSize; i++)
        {
            SolverVariable var = arrayRowVariables.getVariable(i);
            float value = arrayRowVariables.getVariableValue(i);
            cursor.variable = var;
            boolean handled = false;
            // A variable already in the goal has the row's strengths added to its own, scaled by
            // value.
            if (var.inGoal)
            {
                // handled stays true only if all nine merged slots end up zero. Values under
                // 0.0001 in magnitude count as zero. For example a slot of 1 plus -0.5 times 2
                // gives 0.
                handled = true;
                for (int j = 0; j < 9; j++)
                {
                    cursor.variable.strengthVector[j] = cursor.variable.strengthVector[j] + value * goalVar.strengthVector[j];
                    if (Math.abs(cursor.variable.strengthVector[j]) < 0.0001F)
                        cursor.variable.strengthVector[j] = 0.0F;
                    else
                        handled = false;
                }

                // A variable whose strengths cancel completely leaves the goal.
                if (handled)
                    removeVariable(cursor.variable);
                // Clearing handled stops the add below from putting a just-removed variable back.
                handled = false;
            } else
            {
                // For a new variable the vector is replaced, not added to. Each slot becomes value
                // times the goal variable's slot.
                for (int j = 0; j < 9; j++)
                    if (goalVar.strengthVector[j] != 0.0F)
                    {
                        // For example a goal slot of 2 with value -0.5 gives -1.
                        float strength = value * goalVar.strengthVector[j];
                        if (Math.abs(strength) < 0.0001F)
                            strength = 0.0F;
                        cursor.variable.strengthVector[j] = strength;
                    } else
                    {
                        cursor.variable.strengthVector[j] = 0.0F;
                    }

                handled = true;
            }
            if (handled)
                addVariable(var);
            // Accumulates the row constant times value, e.g. a constant of 2 with value -0.5 adds
            // -1.
            constantValue += arrayRow.constantValue * value;
        }

        // The substituted row's own variable leaves the goal last, after its strengths have been
        // spread to the row's other variables.
        removeVariable(goalVar);
    }

    public final void addVariable(SolverVariable solverVar)
    {
        // When the array is full it doubles, e.g. the 129th variable grows it from 128 to 256
        // entries.
        if (size + 1 > variables.length)
        {
            variables = Arrays.copyOf(variables, variables.length * 2);
            sortBuffer = Arrays.copyOf(variables, variables.length * 2);
        }
        variables[size] = solverVar;
        size++;
        if (size > 1 && variables[size - 1].id > solverVar.id)
        {
            for (int i = 0; i < size; i++)
                sortBuffer[i] = variables[i];

            Arrays.sort(sortBuffer, 0, size, new VariableComparator());
            for (int j = 0; j < size; j++)
                variables[j] = sortBuffer[j];

        }
        // The flag is set after the variable is stored, so updateFromRow's inGoal test matches the
        // array.
        solverVar.inGoal = true;
        solverVar.addToRow(this);
    }

    /**
     * Finds the variable by identity and shifts later entries left to keep their order. If the
     * variable is not present nothing changes, including its inGoal flag.
     */
    public final void removeVariable(SolverVariable solverVar)
    {
        for (int i = 0; i < size; i++)
        {
            if (variables[i] != solverVar)
                continue;
            for (int j = i; j < size - 1; j++)
                variables[j] = variables[j + 1];

            size--;
            solverVar.inGoal = false;
            return;
        }

    }

    @Override
    public final String toString()
    {
        // Shows the accumulated constant, then each variable's strengths through the shared
        // cursor.
        String s = " goal -> (" + constantValue + ") : ";
        for (int i = 0; i < size; i++)
        {
            cursor.variable = variables[i];
            s += cursor + " ";
        }

        return s;
    }

}
