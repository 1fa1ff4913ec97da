package com.sytatia.security;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the first pass code entry: the re-entry field is enabled, and takes the focus, only
 * while the first entry is a valid pass code.
 */
public final class PassCodeEnterWatcher implements TextWatcher {
	public final PassCodeSetFragment owner;

	public PassCodeEnterWatcher(PassCodeSetFragment passCodeSetFragment) {
		this.owner = passCodeSetFragment;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		boolean valid = PassCodeSetFragment.isValidPassCode(charSequence);
		owner.renterEditText.setEnabled(valid);
		if (valid) {
			owner.renterEditText.requestFocus();
		}
	}
}
