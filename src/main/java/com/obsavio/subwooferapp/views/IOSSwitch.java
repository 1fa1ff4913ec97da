/*
 * Draws a two-state toggle as a rounded track with a white thumb and animates between the states.
 * A tap release, or advanceAnimation, moves a resting switch into an animating state. onDraw then
 * slides the thumb 5 pixels per frame and keeps invalidating until it passes the far end, where it
 * settles the state and runs the matching callback. setOn instead jumps straight to a state
 * without running either callback.
 */
package com.obsavio.subwooferapp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obsavio.subwooferapp.paradigm.R;
import com.sytatia.security.ColorResolver;

public class IOSSwitch extends View {

    private static final int ON = 1;
    private static final int OFF = 0;
    public final int onColor;
    public final int offColor;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Kept between frames, so each animation step moves on from where the thumb was last drawn.
     */
    public float thumbX;

    // 0 = off, 1 = on, 2 = animating towards off, 3 = animating towards on
    public int state;

    /**
     * These run without a null check when an animation ends, so setCallbacks must supply them
     * before the first tap.
     */
    public Runnable onCallback;
    public Runnable offCallback;

    public boolean touchEnabled = true;

    public IOSSwitch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.offColor = ColorResolver.getColor(context, R.color.background_color_darker);
        this.onColor = ColorResolver.getColor(context, R.color.highlight);
    }

    public final void setCallbacks(boolean on, Runnable onCallback, Runnable offCallback) {
        setOn(on);
        this.onCallback = onCallback;
        this.offCallback = offCallback;
    }

    /**
     * Does the same as a tap: it starts the animation from a resting state and does nothing while
     * one is already running.
     */
    public final void advanceAnimation() {
        int current = this.state;
        if (current == OFF) {
            this.state = 3;
            invalidate();
        } else if (current == ON) {
            this.state = 2;
            invalidate();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        float margin = 0.15f * height;
        float centerY = height / 2.0f;
        float trackHeight = height - (margin * 2.0f);
        float width = getWidth();
        // For a 100 by 40 view: margin 6, track height 28, end radius 11.5, thumb resting at x 14
        // or 86, and thumb radius 6.5.
        float radius = (trackHeight / 2.0f) - 2.5f;
        float leftX = radius + 2.5f;
        float rightEdge = width - radius;
        float rightX = rightEdge - 2.5f;
        int current = this.state;
        // The colour flips as soon as an animation starts, before the thumb arrives.
        int color = (current == OFF || current == 2) ? this.offColor : this.onColor;
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(color);
        this.paint.setStrokeWidth(5.0f);
        canvas.drawRect(radius + 5.0f, margin + 2.5f, rightEdge - 5.0f, margin + trackHeight - 2.5f, this.paint);
        canvas.drawCircle(leftX, centerY, radius, this.paint);
        canvas.drawCircle(rightX, centerY, radius, this.paint);
        int drawState = this.state;
        if (drawState == OFF) {
            this.thumbX = leftX;
        } else if (drawState == ON) {
            this.thumbX = rightX;
        } else if (drawState == 2) {
            // Going from 86 down to 14 takes 15 frames, and the last one steps past the end to 11.
            this.thumbX -= 5.0f;
            if (this.thumbX <= leftX) {
                this.state = OFF;
                this.offCallback.run();
            }
        } else if (drawState == 3) {
            this.thumbX += 5.0f;
            if (this.thumbX >= rightX) {
                // The state settles before the callback runs.
                this.state = ON;
                this.onCallback.run();
            }
        }
        this.paint.setColor(Color.WHITE);
        canvas.drawCircle(this.thumbX, centerY, radius - 5.0f, this.paint);
        int endState = this.state;
        // Requests the next frame only while animating.
        if (endState == 2 || endState == 3) {
            invalidate();
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.touchEnabled) {
            int action = motionEvent.getAction();
            // ACTION_DOWN is consumed so that the release reaches this view. The toggle happens on
            // ACTION_UP, which still falls through to the default handling.
            if (action != MotionEvent.ACTION_DOWN) {
                if (action == MotionEvent.ACTION_UP) {
                    int current = this.state;
                    if (current == OFF) {
                        this.state = 3;
                        invalidate();
                    } else if (current == ON) {
                        this.state = 2;
                        invalidate();
                    }
                } else if (action == MotionEvent.ACTION_MOVE) {
                    return true;
                }
            } else {
                return true;
            }
            return super.onTouchEvent(motionEvent);
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setOn(boolean on) {
        // This overwrites any running animation, and the thumb snaps to its end on the next draw.
        this.state = on ? ON : OFF;
        invalidate();
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }
}
