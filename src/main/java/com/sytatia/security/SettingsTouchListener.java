package com.sytatia.security;

/** The settings screen's close button: a CloseTouchListener in the screen's accent colour. */
public final class SettingsTouchListener extends CloseTouchListener
{
	public SettingsTouchListener(SettingsFragment owner)
	{
		super(owner.accentColor);
	}
}
