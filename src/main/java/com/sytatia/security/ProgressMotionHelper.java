/*
 * A ConstraintLayout helper that takes its onHide and onShow flags from MotionHelper XML
 * attributes and stores a progress value. setProgress records the value and then branches on
 * whether the helper references views: it either resolves those views from its ConstraintLayout
 * parent into targetViews, or it scans the parent's children for other helpers of this type.
 */
package com.sytatia.security;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ProgressMotionHelper extends ConstraintHelper implements MotionContainer.TransitionCallback {
    public boolean useOnHide;
    public boolean useOnShow;
    public float progress;
    public View[] targetViews;

    protected ProgressMotionHelper() {
        super(null);
    }

    @Override
    protected final void init(final AttributeSet attrs) {
        // The super call runs first, so the base helper handles its own attributes before the
        // flags are read.
        super.init(attrs);

        if (attrs != null) {
            final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, androidx.constraintlayout.widget.R.styleable.MotionHelper);
            final int count = typedArray.getIndexCount();
            // Only onHide and onShow are read; any other index is skipped. The current field value
            // is the default when an attribute has no value.
            for (int n = 0; n < count; ++n) {
                final int index = typedArray.getIndex(n);

                if (index == androidx.constraintlayout.widget.R.styleable.MotionHelper_onHide) {
                    useOnHide = typedArray.getBoolean(index, useOnHide);
                }
                else if (index == androidx.constraintlayout.widget.R.styleable.MotionHelper_onShow) {
                    useOnShow = typedArray.getBoolean(index, useOnShow);
                }
            }

            // The TypedArray is recycled once the loop ends and must not be read after this.
            typedArray.recycle();
        }
    }

    @Override
    public final void onTransitionStart() {

    }

    @Override
    public final void onTransitionEnd() {

    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(final float progress) {
        this.progress = progress;
        // mCount is the number of views the helper references; in this branch the parent must be a
        // ConstraintLayout, or the cast fails.
        if (mCount > 0) {
            final ConstraintLayout parent = (ConstraintLayout) getParent();

            targetViews = getViews(parent);

            for (int i = 0; i < mCount; i++) {
                final View view = targetViews[i];

            }
        }
        else {
            // With no referenced views, any ViewGroup parent works; a helper with no parent fails
            // at the child count call.
            final ViewGroup parent = (ViewGroup) getParent();
            final int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                final View child = parent.getChildAt(i);
                if (child instanceof ProgressMotionHelper) {

                }
            }
        }
    }

}
