/*
 * Same touch handling as SideButtonTouchListener, with the highlight colour taken from an
 * InfoSoftwareFragment. A down event tints the ImageView, moving 60 px or more from the down point
 * drops the press, and an up event clears the tint and calls the navigator's handleClick only if
 * the press still holds.
 */
package com.sytatia.security;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class TogglePressTouchListener implements View.OnTouchListener
{
	public final InfoSoftwareFragment owner;
		
	public TogglePressTouchListener(InfoSoftwareFragment owner)
	{
		this.owner = owner;
	}
	
	// the press only counts as a click while the finger stays within 60 px of where it went down
	public boolean pressed;
	/**
	 * Replaced on each ACTION_DOWN; MOVE compares against it.
	 */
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
			// Distance exactly 60 cancels, since the comparison is strictly less than.
			pressed = ColorUtils.distance(new PointF(event.getX(), event.getY()), downPoint) < 60.0f;
			break;
		case MotionEvent.ACTION_UP:
			((ImageView)v).setColorFilter(null);
			if (pressed)
			{
				AppContainer.navigator.handleClick();
			}
			break;
		}
		
		// Called on every action, not only on up.
		v.performClick();
		
		return true;
	}
}
