package com.sytatia.security;

import android.view.View;
import android.widget.NumberPicker;

import com.sytatia.arclib.control.anthem.AnthemRemote;

/**
 * An Anthem zone's controls as their callers use them: the zone (power, mute, volume, input,
 * settings update), the views shown only while the zone is on, and the input chosen in the picker.
 * No screen of the app builds one yet.
 */
public final class InputEditor {
	/** Whether the zone's controls are shown; set by the zone's power monitor (ContentInputHandler). */
	public static boolean controlsVisible;
	public AnthemRemote.ZoneInfo outputControl;
	public View valueView;
	public View unitView;
	public View titleView;
	public View minusButton;
	public View plusButton;
	public NumberPicker picker;
	public String selectedName;
	public int selectedIndex;
}
