/*
 * Draws a round dial and turns drags and taps on it into values. onSizeChanged fits a square into
 * the view and sets the geometry that both onDraw and touch handling use, so it must run before
 * either. onDraw paints a disc, a wedge from the minimum end up to the current angle, the knob and
 * two end buttons, then erases the middle to leave a ring around the value and its unit. Dragging
 * on the ring turns the angle, clamps it, converts it to a value snapped to the step and reports
 * changes; taps on the end buttons report decrement or increment instead.
 */
package com.obsavio.subwooferapp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.obsavio.subwooferapp.paradigm.R;
import com.sytatia.arclib.control.base.Descriptor;
import com.sytatia.security.ColorResolver;
import com.sytatia.security.ColorUtils;
import com.sytatia.security.DialListener;
import com.sytatia.security.DialParams;

public class DialControl extends View {

    /**
     * Holds the value, range, step, unit and display flags; drags and setValue write the value in
     * place.
     */
    public DialParams model;

    public DialListener listener;

    public final int backgroundColor;
    public final int dialColor;
    public final int dialSecondaryColor;
    public final int highlightColor;
    public final int lightGreyColor;
    /**
     * One Paint is reused for every shape and text, so each drawing step sets its own style,
     * colour and size first.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Rect textBounds;

    /**
     * The knob position in degrees, counter-clockwise from the right with y pointing up: 235 at
     * the minimum and -55 at the maximum.
     */
    public float angle;

    public int trackWidth;
    public int valueTextSize;
    public int labelTextSize;
    public int knobRadius;
    public int knobStrokeRadius;
    public int knobStrokeWidth;
    public int knobStrokeColor;
    public int strokeColor;

    public RectF arcBounds;
    public SweepGradient sweepGradient;

    public PointF center;
    public PointF dragStart;
    public double dragStartAngle;
    public PointF decrementPos;
    public PointF incrementPos;

    /**
     * These gesture flags work as follows: a drag that reaches the centre region or gets a second
     * finger stops turning the dial until the finger lifts, and a button fires only if the touch
     * both starts and ends on it.
     */
    public boolean centerDrag;
    public boolean multiTouch;
    public boolean decrementHit;
    public boolean incrementHit;

    public boolean touchEnabled = true;

    public DialControl(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Gives the view a model to draw and touch against until setModel replaces it.
        this.model = new DialParams(40.5d, true, "dB", new Descriptor<>(0.0d, 100.0d, 0.5d), true);
        this.clearPaint.setAlpha(99);
        this.clearPaint.setColor(ColorResolver.getColor(context, android.R.color.transparent));
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.textBounds = new Rect();
        this.backgroundColor = ColorResolver.getColor(context, R.color.background_color_lighter);
        this.dialColor = ColorResolver.getColor(context, R.color.dial);
        this.dialSecondaryColor = ColorResolver.getColor(context, R.color.dial_secondary);
        this.highlightColor = ColorResolver.getColor(context, R.color.highlight);
        this.lightGreyColor = ColorResolver.getColor(context, R.color.light_grey);
        // Drawing into an offscreen layer makes CLEAR erase only this view's pixels, not what lies
        // behind it.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * Draws an end button as a black disc the size of the knob with a stroke ring. The label is
     * centred on both axes by offsetting it by the centre of its measured bounds.
     */
    public final void drawButton(Canvas canvas, PointF position, String label) {
        float x = position.x;
        float y = position.y;
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        canvas.drawCircle(x, y, this.knobRadius - 1, this.paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(this.knobStrokeColor);
        paint.setStrokeWidth(this.knobStrokeWidth);
        canvas.drawCircle(x, y, this.knobStrokeRadius, this.paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(this.labelTextSize);
        paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.NORMAL));
        paint.getTextBounds(label, 0, label.length(), this.textBounds);
        canvas.drawText(label, x - this.textBounds.exactCenterX(), y - this.textBounds.exactCenterY(), this.paint);
    }

    // Maps the value range onto the dial sweep, from 235 degrees (minimum) down to -55 degrees (maximum)
    public final float valueToAngle(double value) {
        double maxValue = this.model.maxValue;
        double minValue = this.model.minValue;
        // With the default model (0 to 100, value 40.5): 40.5 / 100 times -290 plus 235 gives
        // 117.55 degrees. If maxValue equals minValue, the double division gives NaN or infinity
        // rather than an exception.
        return (float) (((value - minValue) / (maxValue - minValue)) * -290.0d + 235.0d);
    }

    /**
     * The angle depends only on the model, so this works before layout; the new listener hears
     * only later changes, not the current value.
     */
    public final void setModel(DialParams model, DialListener listener) {
        this.model = model;
        this.listener = listener;
        this.angle = valueToAngle(model.value);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = getHeight() > getWidth() ? getWidth() : getHeight();
        int radius = size / 2;
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.backgroundColor);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, this.paint);
        // No wedge is drawn while angle is exactly 0.0, which is also its value before setModel or
        // onSizeChanged sets it.
        if (this.angle != 0.0f) {
            if (DialParams.gradientEnabled) {
                paint.setShader(this.sweepGradient);
                // Canvas arcs run clockwise from the right, so 125 is the same lower-left point as
                // dial angle 235, and the sweep ends at the knob. At angle 117.55 the sweep is
                // 117.45 degrees; at -55 it is the full 290.
                canvas.drawArc(this.arcBounds, 125.0f, 235.0f - this.angle, true, this.paint);
                paint.setShader(null);
            } else {
                paint.setColor(this.highlightColor);
                canvas.drawArc(this.arcBounds, 125.0f, 235.0f - this.angle, true, this.paint);
            }
        }
        PointF knob = angleToPoint(this.angle);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(knob.x, knob.y, this.knobRadius - 1, this.paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(this.strokeColor);
        paint.setStrokeWidth(this.knobStrokeWidth);
        canvas.drawCircle(knob.x, knob.y, this.knobStrokeRadius, this.paint);
        drawButton(canvas, this.decrementPos, "\u2212");
        drawButton(canvas, this.incrementPos, "+");
        paint.setStyle(Paint.Style.FILL);
        if (getHeight() > getWidth()) {
            size = getWidth();
        }
        // Erases the centre up to trackWidth inside the edge, leaving a ring. The knob and buttons
        // sit on the middle of the ring with a radius of half the track, so the hole stops at
        // their inner edges.
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, (size / 2) - this.trackWidth, this.clearPaint);
        Typeface typeface = paint.getTypeface();

        String valueText;
        // The value is snapped to the step before it is shown. With step 0.5 and value 40.5,
        // showDecimal gives 40.5, and otherwise the int cast gives 40.
        if (this.model.showDecimal) {
            double step = this.model.step;
            valueText = String.valueOf(Math.round(this.model.value / step) * step);
        } else {
            double step = this.model.step;
            valueText = String.valueOf((int) (Math.round(this.model.value / step) * step));
        }
        Typeface thinTypeface = Typeface.create("sans-serif-thin", Typeface.NORMAL);
        paint.setTextSize(this.valueTextSize);
        paint.setTypeface(thinTypeface);
        float valueWidth = paint.measureText(valueText, 0, valueText.length());
        String unit = this.model.unit;
        int unitTextSize = this.valueTextSize / 2;
        paint.setTextSize(unitTextSize);
        paint.setTypeface(typeface);
        // The value (thin face, full size) and the unit (original face, half size) are measured
        // with a 10 pixel gap between them, so the pair can be centred as one line.
        float totalWidth = valueWidth + 10.0f + paint.measureText(unit, 0, unit.length());

        float textX = (getWidth() / 2.0f) - (totalWidth / 2.0f);
        float baseline = (getHeight() / 2.0f) + (this.valueTextSize * 0.25f);
        paint.setColor(Color.WHITE);
        paint.setTextSize(this.valueTextSize);
        paint.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
        canvas.drawText(valueText, textX, baseline, this.paint);
        paint.setColor(this.lightGreyColor);
        paint.setTextSize(unitTextSize);
        paint.setTypeface(typeface);
        // The unit follows the value after the same 10 pixel gap. It sits on the view's centre
        // line if unitAtCenter is set, and on the value's baseline otherwise.
        canvas.drawText(unit, 10.0f + textX + valueWidth, this.model.unitAtCenter ? getHeight() / 2.0f : baseline, this.paint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int side = Math.min(getHeight(), getWidth());
        int offsetX = (getWidth() - side) / 2;
        int offsetY = (getHeight() - side) / 2;
        // Sizes scale with the square, with floors. For example, side 400 gives track 52, value
        // text 88, labels 20, stroke 3, knob radius 26, stroke radius 25.
        this.trackWidth = Math.max((int) (side * 0.13d), 7);
        this.valueTextSize = Math.max((int) (side * 0.22d), 20);
        this.labelTextSize = Math.max((int) (side * 0.05d), 10);
        this.knobStrokeWidth = Math.max((int) (0.0081d * side), 1);
        float halfSide = side / 2.0f;
        this.center = new PointF(offsetX + halfSide, offsetY + halfSide);
        this.arcBounds = new RectF(offsetX, offsetY, offsetX + side, side + offsetY);
        this.knobRadius = (int) (this.trackWidth / 2.0f);
        this.knobStrokeRadius = this.knobRadius - (this.knobStrokeWidth / 2);
        this.decrementPos = angleToPoint(235.0d);
        this.incrementPos = angleToPoint(-55.0d);
        // gradientEnabled is a static flag on DialParams, so it applies to every dial. With it
        // set, strokes are white or light grey and the wedge uses the gradient; without it,
        // everything uses the highlight colour.
        this.knobStrokeColor = DialParams.gradientEnabled ? Color.WHITE : this.highlightColor;
        this.strokeColor = DialParams.gradientEnabled ? Color.LTGRAY : this.highlightColor;
        // The gradient is made again on each size change, so it stays centred.
        if (DialParams.gradientEnabled) {
            this.sweepGradient = new SweepGradient(getWidth() / 2.0f, getHeight() / 2.0f, new int[]{this.dialColor, this.dialSecondaryColor, this.dialColor}, new float[]{0.0f, 0.5f, 1.0f});
        }
        this.angle = valueToAngle(this.model.value);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.touchEnabled) {
            PointF touch = new PointF(motionEvent.getX(), motionEvent.getY());
            // Masking strips the pointer index.
            int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_DOWN) {
                this.dragStart = touch;
                this.multiTouch = false;
                this.dragStartAngle = this.angle;
                // A press near the centre, or in the strip below it, never turns the dial.
                this.centerDrag = isNearCenter(touch);
                this.decrementHit = ColorUtils.distance(touch, this.decrementPos) < this.trackWidth / 2.0f;
                this.incrementHit = ColorUtils.distance(touch, this.incrementPos) < this.trackWidth / 2.0f;
                return true;
            } else if (action == MotionEvent.ACTION_UP) {
                this.multiTouch = false;
                this.centerDrag = false;
                this.dragStart = null;
                // Both the starting hit and the release point must be on the button, so a press
                // that slides off it reports nothing.
                if (this.decrementHit && ColorUtils.distance(touch, this.decrementPos) < this.trackWidth / 2.0f) {
                    Log.i("DialControl", "decrement touch");
                    if (this.listener != null) {
                        this.listener.onDecrement();
                    }
                }
                if (this.incrementHit && ColorUtils.distance(touch, this.incrementPos) < this.trackWidth / 2.0f) {
                    Log.i("DialControl", "increment touch");
                    if (this.listener != null) {
                        this.listener.onIncrement();
                    }
                }
                return true;
            } else if (action == MotionEvent.ACTION_MOVE) {
                // A move that lands in the strip below the centre, where angleOf wraps between 0
                // and 360, ends turning for the rest of the gesture.
                if (isNearCenter(touch)) {
                    this.centerDrag = true;
                }
                if (!this.centerDrag && !this.multiTouch) {
                    // The dial turns by the change in touch angle since ACTION_DOWN, not to the
                    // touch position, so grabbing anywhere on the ring does not make the knob
                    // jump.
                    this.angle = (float) (this.dragStartAngle + (angleOf(touch) - angleOf(this.dragStart)));
                    double max = Math.max(235, -55);
                    double min = Math.min(235, -55);
                    double unclamped = this.angle;
                    if (unclamped > max) {
                        this.angle = (float) max;
                    }
                    if (unclamped < min) {
                        this.angle = (float) min;
                    }
                    // This is the inverse of valueToAngle. Angle 117.55 gives fraction 0.405,
                    // which is 40.5 on a 0 to 100 dial and snaps to 81 times 0.5, or 40.5, with
                    // step 0.5.
                    double fraction = (this.angle - 235.0d) / -290.0d;
                    DialParams dialParams = this.model;
                    double minValue = dialParams.minValue;
                    double rawValue = ((dialParams.maxValue - minValue) * fraction) + minValue;
                    double step = dialParams.step;
                    double snapped = Math.round(rawValue / step) * step;
                    // The listener hears only changes of the snapped value, while the view redraws
                    // on every move either way.
                    if (dialParams.value != snapped) {
                        dialParams.value = snapped;
                        if (this.listener != null) {
                            this.listener.onValueChanged(Math.round(snapped / dialParams.step) * dialParams.step);
                        }
                    }
                    invalidate();
                }
                return true;
            } else if (action != MotionEvent.ACTION_POINTER_DOWN) {
                return super.onTouchEvent(motionEvent);
            } else {
                // A second finger freezes the dial until ACTION_UP clears the flag.
                this.multiTouch = true;
                return true;
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public final boolean performClick() {
        return super.performClick();
    }

    /**
     * Passing x first to atan2 measures from straight below the centre: below gives 0, right 90,
     * above 180 and left 270, after negative results are shifted by 360.
     */
    public final double angleOf(PointF point) {
        double centerX = getWidth() / 2.0f;
        double centerY = getHeight() / 2.0f;
        double degrees = Math.toDegrees(Math.atan2(point.x - centerX, point.y - centerY));
        return degrees < 0.0d ? degrees + 360.0d : degrees;
    }

    public final PointF angleToPoint(double degrees) {
        // Places a point on the middle of the ring, with 0 degrees to the right and 90 above,
        // since sin is negated for screen y. It needs arcBounds and center from onSizeChanged.
        double radians = degrees * Math.PI / 180.0d;
        double radius = (this.arcBounds.height() / 2.0f) - (this.trackWidth / 2.0f);
        PointF point = new PointF(this.center.x, this.center.y);
        point.offset((float) (Math.cos(radians) * radius), (float) (Math.sin(radians) * -radius));
        return point;
    }

    public final boolean isNearCenter(PointF point) {
        // Returns true within a sixth of the square's width of the centre, or anywhere below the
        // centre within that distance sideways. For a 600 pixel square, that distance is 100
        // pixels.
        return ColorUtils.distance(this.center, point) < this.arcBounds.width() / 6.0f || (Math.abs(point.x - this.center.x) < this.arcBounds.width() / 6.0f && point.y > this.center.y);
    }

    /**
     * Moves the dial without calling the listener; an equal value does nothing.
     */
    public void setValue(double value) {
        if (value != this.model.value) {
            this.model.value = value;
            this.angle = valueToAngle(value);
            invalidate();
        }
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }
}
