package com.sytatia.security;

import java.util.ArrayList;

/**
 * A solver variable: its id, its 9-slot strength vector, and the rows it appears in.
 */
public final class SolverVariable {
    public int id;
    public final float[] strengthVector = new float[9];
    public boolean inGoal;
    public final ArrayList<ArrayRow> rows = new ArrayList<>();

    public final void addToRow(ArrayRow row) {
        if (!this.rows.contains(row)) {
            this.rows.add(row);
        }
    }
}
