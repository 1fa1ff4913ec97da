/*
 * A ConstraintLayout that places its children on circles around a center view, circle_center,
 * inflated from material_radial_view_group. The background is a white shape with fully rounded
 * corners. layoutCircle groups children by their material_clock_level tag and spaces each group
 * evenly by angle around the center. It runs directly after inflation. After a child is added or
 * removed, updateRunnable is posted instead. The circle radius comes from materialCircleRadius,
 * and level 2 children sit at 66% of it.
 */
package com.sytatia.security;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;

import com.obsavio.subwooferapp.paradigm.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RadialViewGroup extends ConstraintLayout {
    /**
     * Kept as a field so setBackgroundColor can change its fill.
     */
    public MaterialShapeDrawable backgroundShape;
    /**
     * Circle radius in pixels, 0 when the materialCircleRadius attribute is missing.
     */
    public int radius;
    public final LayoutUpdater updateRunnable;

    public RadialViewGroup(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RadialViewGroup(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.material_radial_view_group, this);
        this.backgroundShape = new MaterialShapeDrawable();
        // Each corner is half the shorter side of the bounds, so a square view becomes a circle
        // and a wider view becomes a pill.
        RelativeCornerSize relativeCornerSize = new RelativeCornerSize(0.5f);
        ShapeAppearanceModel shapeAppearanceModel = this.backgroundShape.getShapeAppearanceModel();
        ShapeAppearanceModel.Builder shapeAppearanceModelBuilder = shapeAppearanceModel.toBuilder();
        shapeAppearanceModelBuilder.setTopLeftCornerSize(relativeCornerSize);
        shapeAppearanceModelBuilder.setTopRightCornerSize(relativeCornerSize);
        shapeAppearanceModelBuilder.setBottomRightCornerSize(relativeCornerSize);
        shapeAppearanceModelBuilder.setBottomLeftCornerSize(relativeCornerSize);
        this.backgroundShape.setShapeAppearanceModel(shapeAppearanceModelBuilder.build());
        // setBackgroundColor only changes this fill, so the rounded shape is kept.
        this.backgroundShape.setFillColor(ColorStateList.valueOf(Color.WHITE));
        ViewCompat.setBackground(this, this.backgroundShape);
        // Read after the layout has been inflated, using the same defStyleAttr given to the
        // superclass.
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, com.google.android.material.R.styleable.RadialViewGroup, defStyleAttr, 0);
        this.radius = attributes.getDimensionPixelSize(com.google.android.material.R.styleable.RadialViewGroup_materialCircleRadius, 0);
        this.updateRunnable = new LayoutUpdater(this);
        attributes.recycle();
    }

    @Override // android.view.ViewGroup
    public final void addView(View view, int index, ViewGroup.LayoutParams layoutParams) {
        super.addView(view, index, layoutParams);
        // Constraints are keyed by view id, so a child without one gets a generated id.
        if (view.getId() == View.NO_ID) {
            view.setId(ViewCompat.generateViewId());
        }
        // getHandler returns null while the view is detached, so nothing is posted then. Removing
        // the callback before posting folds several quick changes into one pending run.
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(this.updateRunnable);
            handler.post(this.updateRunnable);
        }
    }

    /**
     * Cloning first keeps the existing constraints, such as the center view's. The center view and
     * children tagged "skip" are left out, and an untagged child counts as level 1. For example,
     * three level-1 children with radius 300 get angles 0, 120 and 240 at 300 px, while level-2
     * children get round(300 × 0.66) = 198 px. Any other level, such as 3, uses the full radius.
     */
    public void layoutCircle() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        HashMap<Integer, List<View>> childrenByLevel = new HashMap<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() != R.id.circle_center && !"skip".equals(child.getTag())) {
                Integer level = (Integer) child.getTag(R.id.material_clock_level);
                if (level == null) {
                    level = 1;
                }
                if (!childrenByLevel.containsKey(level)) {
                    childrenByLevel.put(level, new ArrayList<>());
                }
                childrenByLevel.get(level).add(child);
            }
        }
        for (Map.Entry<Integer, List<View>> entry : childrenByLevel.entrySet()) {
            List<View> children = entry.getValue();
            float angle = 0.0f;
            int levelRadius = entry.getKey() == 2 ? Math.round(this.radius * 0.66f) : this.radius;
            Iterator<View> it = children.iterator();
            while (it.hasNext()) {
                int id = it.next().getId();
                constraintSet.constrainCircle(id, R.id.circle_center, levelRadius, angle);
                // Angles are in degrees; in ConstraintLayout's circular positioning 0 is straight
                // up and angles grow clockwise. Children in a level follow their child-index
                // order, and because each level is computed on its own, the HashMap's iteration
                // order does not matter.
                angle += 360.0f / children.size();
            }
        }
        constraintSet.applyTo(this);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        layoutCircle();
    }

    @Override
    public final void onViewRemoved(View view) {
        // Removal schedules the same coalesced update as addView, so the remaining children of
        // that level are spread out again.
        super.onViewRemoved(view);
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(this.updateRunnable);
            handler.post(this.updateRunnable);
        }
    }

    @Override
    public final void setBackgroundColor(int color) {
        this.backgroundShape.setFillColor(ColorStateList.valueOf(color));
    }
}
