package com.sytatia.security;

import android.view.View;

/** A tap on the pass code page outside its fields closes the keyboard. */
public final class DismissFocusListener implements View.OnClickListener {
	public final PassCodeSetFragment fragment;

	public DismissFocusListener(PassCodeSetFragment passCodeSetFragment) {
		this.fragment = passCodeSetFragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.hideKeyboard();
	}
}
