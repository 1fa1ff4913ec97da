/*
 * A custom button made of an icon and a label, whose colours give it three looks: unselected,
 * highlighted while pressed, and selected. setup must run first, because it looks up both child
 * views and loads the colours that select, deselect and applyHighlight use. Touches go through
 * onTouch: a press highlights the button, moving too far cancels the press, and lifting an
 * uncancelled press runs the stored action and marks the button selected. A selected button passes
 * further touches to the default handling instead.
 */
package com.obsavio.subwooferapp.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsavio.subwooferapp.paradigm.R;
import com.sytatia.security.ColorResolver;
import com.sytatia.security.ColorUtils;

public class Button extends RelativeLayout implements View.OnTouchListener {

    public ImageView iconView;
    public TextView labelView;

    /**
     * Runs when an uncancelled press is released; clearAction sets it to null.
     */
    public Runnable action;

    public int iconRes;
    public int highlightIconRes;

    public int highlightColor;
    public int unselectedColor;

    public boolean pressed;
    public boolean selected;

    public PointF touchStart;

    public Button(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final void applyHighlight() {
        this.iconView.setColorFilter(this.highlightColor);
        this.iconView.setImageResource(this.highlightIconRes);
        this.labelView.setTextColor(this.highlightColor);
    }

    public final void setup(int labelRes, int iconRes, int highlightIconRes, Runnable action) {
        this.highlightColor = ColorResolver.getColor(getContext(), R.color.highlight);
        this.unselectedColor = ColorResolver.getColor(getContext(), R.color.unselected_highlight);
        this.iconRes = iconRes;
        this.highlightIconRes = highlightIconRes;
        this.iconView = findViewById(R.id.button_img);
        this.iconView.setImageResource(this.iconRes);
        this.action = action;
        setOnTouchListener(this);
        this.labelView = findViewById(R.id.button_text);
        this.labelView.setText(labelRes);
        // Every button starts in the unselected look.
        deselect();
    }

    public final void clearAction() {
        removeCallbacks(null);
        this.action = null;
    }

    public final void select() {
        applyHighlight();
        this.selected = true;
    }

    public final void deselect() {
        this.iconView.setColorFilter(this.unselectedColor);
        this.iconView.setImageResource(this.iconRes);
        this.labelView.setTextColor(Color.WHITE);
        this.selected = false;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Once the button is selected, touches go to the default view handling, so tapping again
        // does not rerun the action.
        if (this.selected) {
            return super.onTouchEvent(motionEvent);
        }
        int eventAction = motionEvent.getAction();
        if (eventAction == MotionEvent.ACTION_DOWN) {
            this.touchStart = new PointF(motionEvent.getX(), motionEvent.getY());
            this.pressed = true;
            applyHighlight();
            return true;
        } else if (eventAction == MotionEvent.ACTION_UP) {
            if (this.pressed) {
                this.action.run();
                // The highlight applied on ACTION_DOWN stays, so the button now shows as selected
                // without any redrawing.
                this.selected = true;
            } else {
                // A cancelled press drops the highlight and returns the button to the unselected
                // look.
                deselect();
            }
            return true;
        } else if (eventAction != MotionEvent.ACTION_MOVE) {
            return super.onTouchEvent(motionEvent);
        } else {
            // The press is cancelled once the finger moves too far from where it went down
            int distance = (int) ColorUtils.distance(new PointF(motionEvent.getX(), motionEvent.getY()), this.touchStart);
            // For example, a distance of 92 from the starting point sets pressed to false, and
            // moving back to 89 or less sets it true again before release.
            if (distance < 90) {
                this.pressed = true;
            } else {
                this.pressed = false;
            }
            return true;
        }
    }
}
