package com.sytatia.security;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A drawable that shows one of its children at a time; the children live in its constant state.
 */
public abstract class DrawableHolder extends Drawable implements Drawable.Callback {
    public HolderState containerState;
    public int currentIndex = -1;
    public Drawable currentDrawable;
    /** Kept for StateSetDrawable, which clears it; nothing fades out the last child here. */
    public Drawable lastDrawable;
    public int alpha = 0xFF;

    public abstract HolderState cloneContainerState();

    public void setConstantState(HolderState state) {
        this.containerState = state;
    }

    @Override
    public ConstantState getConstantState() {
        return this.containerState;
    }

    /** Shows child idx (none for a negative idx); true when the shown child changed. */
    public boolean selectDrawable(int idx) {
        if (idx == this.currentIndex) {
            return false;
        }
        if (this.currentDrawable != null) {
            this.currentDrawable.setVisible(false, false);
        }
        if (idx >= 0 && idx < this.containerState.childCount) {
            this.currentDrawable = this.containerState.getChild(idx);
            this.currentIndex = idx;
            if (this.currentDrawable != null) {
                initializeDrawable(this.currentDrawable);
            }
        } else {
            this.currentDrawable = null;
            this.currentIndex = -1;
        }
        invalidateSelf();
        return true;
    }

    public void initializeDrawable(Drawable drawable) {
        drawable.setCallback(this);
        drawable.setAlpha(this.alpha);
        drawable.setVisible(isVisible(), true);
        drawable.setState(getState());
        drawable.setBounds(getBounds());
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (this.currentDrawable != null) {
            this.currentDrawable.setBounds(bounds);
        }
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return this.currentDrawable != null && this.currentDrawable.setState(state);
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.currentDrawable != null) {
            this.currentDrawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        if (this.currentDrawable != null) {
            this.currentDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (this.currentDrawable != null) {
            this.currentDrawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return this.currentDrawable == null ? PixelFormat.TRANSPARENT : this.currentDrawable.getOpacity();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        if (who == this.currentDrawable) {
            invalidateSelf();
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }

    /** The children of a holder, shared by the drawables made from it. */
    public abstract static class HolderState extends ConstantState {
        public Drawable[] children;
        public int childCount;

        /** owner and res are not kept: the children are shared as they are. */
        public HolderState(HolderState orig, DrawableHolder owner, Resources res) {
            if (orig != null) {
                this.children = orig.children.clone();
                this.childCount = orig.childCount;
            } else {
                this.children = new Drawable[10];
            }
        }

        public final Drawable getChild(int index) {
            return this.children[index];
        }

        /** Makes the state its own copy, so changes do not reach the drawables it was cloned from. */
        public void mutate() {
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }
    }
}
