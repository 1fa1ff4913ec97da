package com.sytatia.security;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * A click that runs one of several small actions on the target, chosen by type.
 */
public final class ClickHandler implements View.OnClickListener {
	public final int type;
	public final Object target;

	public ClickHandler(int type, Object target) {
		this.type = type;
		this.target = target;
	}

	@Override
	public void onClick(View view) {
		switch (type) {
			case 0:
				// The location-off warning row: opens the system's location settings.
				((View) target).getContext().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
				return;
		}
	}
}
