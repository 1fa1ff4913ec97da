package com.obsavio.subwooferapp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obsavio.subwooferapp.paradigm.R;
import com.sytatia.security.ColorResolver;
import com.sytatia.security.ColorUtils;
import com.sytatia.security.SliderHandler;

/**
 * Horizontal slider drawn entirely in onDraw and driven by its own touch listener. The value stays
 * on a multiple of step within minValue..maxValue.
 */
public class SliderView extends View implements View.OnTouchListener
{
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public SliderHandler handler;
    public boolean dragging;
    public float handleRadius;
    public PointF handlePosition;
    public float trackTop;
    public float trackEnd;
    public float trackHeight;
    public final int highlightColor;
    public double minValue;
    public double maxValue;
    public double value;
    public double step;

    public SliderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        highlightColor = ColorResolver.getColor(context, R.color.highlight);
        setOnTouchListener(this);
        setWillNotDraw(false);
    }

    @Override // android.view.View
    public final void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // The handle and its shadow fill the height; the track is a thin bar through the middle.
        this.handleRadius = (h / 2.0f) - 2.0f;
        this.trackHeight = Math.max(h / 8.0f, 2.0f);
        this.trackTop = (h - this.trackHeight) / 2.0f;
        this.trackEnd = w;
        setValue((float) this.value);
    }

    /* Moves the handle to the given percentage (0..100) and snaps the value to the step. */
    public final void setPercent(double percent)
    {
        // Percentages outside 0..100 are ignored, leaving value and handle unchanged. step is a
        // divisor here and must be non-zero.
        if (percent >= 0.0d && percent <= 100.0d)
        {
            // With min 0, max 10, step 0.5 and percent 33: 3.3 / 0.5 = 6.6, which rounds to 7, so value
            // is 3.5.
            this.value = Math.round(((((this.maxValue - this.minValue) * (percent / 100.0d)) + this.minValue) / this.step)) * this.step;
            // Snapping can overshoot when the range is not a multiple of step. With max 10, step 4
            // and percent 100, round(2.5) * 4 = 12, which is clamped to 10.
            if (this.value > this.maxValue)
            {
                this.value = this.maxValue;
            }
            if (this.value < this.minValue)
            {
                this.value = this.minValue;
            }
            // The handle centre spans handleRadius..trackEnd - handleRadius, so the circle never
            // leaves the track. With trackEnd 200, radius 10 and percent 50, x is 100. The
            // position follows percent, not the snapped value.
            this.handlePosition = new PointF((float) ((((this.trackEnd - (this.handleRadius * 2.0f)) * percent) / 100.0d) + this.handleRadius), (this.trackTop + (this.trackHeight / 2.0f)) - 1.0f);
            invalidate();
        }
    }

    /**
     * handlePosition is null until setPercent has run. Draw order matters: shadow, filled track,
     * empty track, then the handle over both.
     */
    @Override // android.view.View
    public final void onDraw(Canvas canvas)
    {
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(20, 0, 0, 0));
        canvas.drawCircle(this.handlePosition.x, this.handlePosition.y + 1.0f, this.handleRadius + 1.0f, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.highlightColor);
        canvas.drawRect(0.0f, this.trackTop, this.handlePosition.x, this.trackTop + this.trackHeight, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(this.handlePosition.x, this.trackTop, this.trackEnd, this.trackTop + this.trackHeight, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(this.handlePosition.x, this.handlePosition.y, this.handleRadius, paint);
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent)
    {
        PointF touch = new PointF(motionEvent.getX(), motionEvent.getY());
        int action = motionEvent.getAction();
        boolean onHandle = false;
        // Every event is consumed so the rest of the gesture keeps arriving here.
        if (action != MotionEvent.ACTION_DOWN)
        {
            if (action != MotionEvent.ACTION_UP)
            {
                if (action == MotionEvent.ACTION_MOVE)
                {
                    if (this.dragging)
                    {
                        // This is the inverse of the mapping in setPercent. Touches past either
                        // end give a percentage outside 0..100, so the handle stays at its last
                        // position.
                        setPercent((touch.x - this.handleRadius) * 100.0d / (this.trackEnd - (this.handleRadius * 2.0f)));
                        if (this.handler != null)
                        {
                            ((Slider) this.handler).listener.onValueChanged(this.value);
                        }
                        return true;
                    }
                    return true;
                }
                return true;
            }
            // A release reports the final value again, but only if the gesture began on the
            // handle.
            if (this.dragging)
            {
                if (this.handler != null)
                {
                    ((Slider) this.handler).listener.onValueChanged(this.value);
                }
            }
            this.dragging = false;
            return true;
        }
        // The grab zone is 1.5 times the handle radius, wider than the drawn circle.
        if (ColorUtils.distance(touch, this.handlePosition) < this.handleRadius * 1.5f)
        {
            onHandle = true;
        }
        this.dragging = onHandle;
        return true;
    }

    public void setValue(float value)
    {
        // min 20, max 120 and value 70 give 50. Values below minValue map to 0; values above
        // maxValue exceed 100 and are ignored.
        double percent = Math.max(0.0d, ((value - this.minValue) / (this.maxValue - this.minValue)) * 100.0d);
        if (percent >= 0.0d && percent <= 100.0d)
        {
            setPercent(percent);
        }
    }

    public void setHandler(SliderHandler handler)
    {
        this.handler = handler;
    }
}
