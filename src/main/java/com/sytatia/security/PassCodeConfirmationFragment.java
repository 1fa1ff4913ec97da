/*
 * Reads the device's passcode once, when the view is created, and picks the message from it.
 * "0000" gives the cleared text, and any other code gives the confirmation text.
 */
package com.sytatia.security;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsavio.subwooferapp.paradigm.R;
import com.sytatia.arclib.control.subwoofer.SubwooferControl;

/** Shown after the pass code was set or cleared; tells which, from the device's value. */
public class PassCodeConfirmationFragment extends BaseFragment {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("PassCodeConfirmation", "onCreateView");
		View view = inflater.inflate(R.layout.fragment_pass_code_confirmation, container, false);
		// The passcode is read without a monitor, so the text does not follow later changes to it.
		String passcode = AppContainer.session.getControl(SubwooferControl.class).getPasscode().get();
		((TextView) view.findViewById(R.id.pass_code_confirmation_text)).setText(
				passcode.equals("0000") ? R.string.pass_code_cleared : R.string.pass_code_confirmation);
		return view;
	}
}
