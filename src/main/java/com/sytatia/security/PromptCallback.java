package com.sytatia.security;

import android.widget.EditText;

import com.obsavio.subwooferapp.paradigm.R;
import com.sytatia.arclib.control.subwoofer.SubwooferControl;

/**
 * OK on ConnectingFragment's pass code prompt (action 3): the code entered is checked against the
 * device's passcode; a match goes on connecting, anything else goes back to discovery.
 */
public final class PromptCallback implements Runnable {
	public final ConnectingFragment fragment;
	public final int action;
	public final EditText editText;

	public PromptCallback(ConnectingFragment fragment, int action, EditText editText) {
		this.fragment = fragment;
		this.action = action;
		this.editText = editText;
	}

	@Override
	public void run() {
		fragment.currentPrompt = null;
		fragment.state = 1;
		String passcode = ((SubwooferControl) fragment.control).getPasscode().get();
		if (editText.getText().toString().equals(passcode)) {
			fragment.connected();
		} else {
			fragment.leave(fragment.getString(R.string.pass_code_wrong));
		}
	}
}
