/*
 * A state-list drawable. StateSetState pairs each child with an int[] state set, and on each state
 * change the drawable shows the first child whose set matches, falling back to a lookup against
 * the empty wildcard state. Drawables built from one state share its stateSets array until mutate
 * gives one of them its own deep copy.
 */
package com.sytatia.security;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.StateSet;

public class StateSetDrawable extends DrawableHolder
{
    public StateSetDrawable.StateSetState stateSetState;
    public boolean mutated;
    public StateSetDrawable()
    {
    }


    /**
     * Wraps a new state built from the given one and selects the child for the current state right
     * away.
     */
    public StateSetDrawable(StateSetDrawable.StateSetState state, Resources res)
    {
        super();
        this.setConstantState(new StateSetDrawable.StateSetState(state, this, res));
        this.onStateChange(this.getState());
    }


    @Override
    public final void applyTheme(Resources.Theme theme)
    {
        super.applyTheme(theme);
        this.onStateChange(this.getState());
    }


    @Override
    public DrawableHolder.HolderState cloneContainerState()
    {
        return this.createState();
    }


    /**
     * Copies the current state with no Resources; the copy shares this state's stateSets array.
     */
    public StateSetDrawable.StateSetState createState()
    {
        return new StateSetDrawable.StateSetState(this.stateSetState, this, null);
    }


    @Override
    public boolean isStateful()
    {
        return true;
    }


    @Override
    public Drawable mutate()
    {
        // The guard makes repeat calls do nothing; the first call detaches the stateSets array
        // from other drawables that share it.
        if (!this.mutated)
        {
            super.mutate();
            this.stateSetState.mutate();
            this.mutated = true;
        }
        return this;
    }

    @Override
    public boolean onStateChange(int[] stateSet)
    {
        boolean changed = super.onStateChange(stateSet);
        int index = this.stateSetState.indexOfStateSet(stateSet);
        if (index < 0)
        {
            // With no match, the sets are tested against the empty wildcard state, so an entry
            // that needs no states acts as the default; the index stays -1 if that also fails.
            index = this.stateSetState.indexOfStateSet(StateSet.WILD_CARD);
        }
        // selectDrawable is evaluated first, so it always runs, even when the superclass has
        // already reported a change.
        return this.selectDrawable(index) || changed;
    }

    @Override
    public void setConstantState(DrawableHolder.HolderState state)
    {
        this.containerState = state;
        // The child at the current index is taken from the new state and initialized; a state of
        // another type still replaces containerState but leaves stateSetState as it was.
        int index = this.currentIndex;
        if (index >= 0)
        {
            Drawable drawable = state.getChild(index);
            this.currentDrawable = drawable;
            if (drawable != null)
            {
                this.initializeDrawable(drawable);
            }
        }
        this.lastDrawable = null;
        if (state instanceof StateSetDrawable.StateSetState)
        {
            this.stateSetState = (StateSetDrawable.StateSetState)state;
        }
    }

    public static class StateSetState extends DrawableHolder.HolderState
    {
        public int[][] stateSets;

        public StateSetState(StateSetState orig, StateSetDrawable owner, Resources res)
        {
            super(orig, owner, res);
            if (orig != null)
            {
                this.stateSets = orig.stateSets;
            }
            else
            {
                // A fresh state gets one null slot for each entry of the children array.
                this.stateSets = new int[this.children.length][];
            }

        }

        public final int indexOfStateSet(int[] stateSet)
        {
            int[][] stateSets = this.stateSets;
            // Only the first childCount slots are searched, which may be fewer than the array's
            // length.
            int count = this.childCount;
            for (int i = 0; i < count; ++i)
            {
                if (StateSet.stateSetMatches(stateSets[i], stateSet))
                {
                    return i;
                }
            }

            return -1;
        }

        @Override
        public void mutate()
        {
            int[][] cloneStateSets = new int[this.stateSets.length][];
            for (int i = this.stateSets.length - 1; i >= 0; --i)
            {
                // Each inner array is cloned and null slots stay null, so later edits change only
                // this state.
                cloneStateSets[i] = stateSets[i] != null ? stateSets[i].clone() : null;
            }
            this.stateSets = cloneStateSets;
        }

        @Override
        public Drawable newDrawable()
        {
            return new StateSetDrawable(this, null);
        }

        @Override
        public Drawable newDrawable(Resources res)
        {
            return new StateSetDrawable(this, res);
        }
    }
}
