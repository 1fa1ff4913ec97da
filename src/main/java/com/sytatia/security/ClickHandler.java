package com.sytatia.security;

import android.content.Intent;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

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
			case 6: {
				// The password toggle: shows or masks the text, keeping the cursor where it was.
				PasswordToggleEndIconDelegate delegate = (PasswordToggleEndIconDelegate) target;
				EditText editText = delegate.editText;
				if (editText == null) {
					return;
				}
				int selection = editText.getSelectionEnd();
				editText.setTransformationMethod(delegate.isChecked() ? PasswordTransformationMethod.getInstance() : null);
				if (selection >= 0) {
					editText.setSelection(selection);
				}
				delegate.refreshIcon();
				return;
			}
		}
	}
}
