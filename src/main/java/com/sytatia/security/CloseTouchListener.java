package com.sytatia.security;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * A close button (the help screen's; the settings screen's through SettingsTouchListener): tinted with the
 * screen's highlight colour while pressed, closes the screen on release.
 */
public class CloseTouchListener implements View.OnTouchListener
{
	// resolved by the screen's onAttach, before its onCreateView makes this listener
	public final int pressedColor;

	public CloseTouchListener(HelpFragment owner)
	{
		this(owner.highlightColor);
	}

	CloseTouchListener(int pressedColor)
	{
		this.pressedColor = pressedColor;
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
			((ImageView)v).setColorFilter(pressedColor);
			break;
		case MotionEvent.ACTION_MOVE:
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
		v.performClick();
		return true;
	}
}
