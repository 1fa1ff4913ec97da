package com.sytatia.security;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/** The help screen's close button: tinted while pressed, closes the screen on release. */
public final class CloseTouchListener implements View.OnTouchListener
{
	public final HelpFragment owner;

	public CloseTouchListener(HelpFragment owner)
	{
		this.owner = owner;
	}

	// the press only counts as a click while the finger stays within 60 px of where it went down
	public boolean pressed;
	public PointF downPoint;

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			downPoint = new PointF(event.getX(), event.getY());
			pressed = true;
			((ImageView)v).setColorFilter(owner.highlightColor);
			break;
		case MotionEvent.ACTION_MOVE:
			pressed = ColorUtils.distance(new PointF(event.getX(), event.getY()), downPoint) < 60.0f;
			break;
		case MotionEvent.ACTION_UP:
			if (pressed)
			{
				AppContainer.navigator.handleClick();
			}
			else
			{
				((ImageView)v).setColorFilter(null);
			}
			break;
		}
		v.performClick();
		return true;
	}
}
