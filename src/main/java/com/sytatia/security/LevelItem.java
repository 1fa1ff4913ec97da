package com.sytatia.security;

import com.sytatia.arclib.control.base.PropertyInterface;

/** One level of an Anthem receiver: its name and its property (a double with a range). */
public final class LevelItem {
	public final String name;
	public final PropertyInterface<Double> level;

	public LevelItem(String name, PropertyInterface<Double> level) {
		this.name = name;
		this.level = level;
	}
}
