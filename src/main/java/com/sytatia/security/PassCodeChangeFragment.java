/*
 * Both buttons share one click handler, which tells them apart by view id. Each path replaces the
 * shell page under help index 9, then refreshes the new active page. Clearing writes "0000" to the
 * device, raises an alert and moves to the confirmation page, which reads that value to report
 * that the code was cleared.
 */
package com.sytatia.security;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsavio.subwooferapp.paradigm.R;
import com.sytatia.arclib.control.subwoofer.SubwooferControl;

/**
 * Passcode page for a device that already has a pass code: change it (PassCodeSetFragment) or
 * clear it back to "0000", the value that means no pass code.
 */
public class PassCodeChangeFragment extends BaseFragment implements View.OnClickListener {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("PassCodeChangeFragment", "onCreateView");
		View view = inflater.inflate(R.layout.fragment_pass_code_change, container, false);
		view.findViewById(R.id.pass_code_change_button).setOnClickListener(this);
		view.findViewById(R.id.pass_code_clear_button).setOnClickListener(this);
		return view;
	}

	@Override
	public final void onClick(View view) {
		Navigator navigator = AppContainer.navigator;
		if (view.getId() == R.id.pass_code_change_button) {
			navigator.replaceFragment(9, new PassCodeSetFragment());
		} else {
			AppContainer.session.getControl(SubwooferControl.class).getPasscode().set("0000");
			AppContainer.dialogPresenter.showAlert(requireContext(), getString(R.string.pass_code_cleared_alert), new DialogChoiceListener(1));
			navigator.replaceFragment(9, new PassCodeConfirmationFragment());
		}
		// replaceFragment commits at once and sets activePage, so this refresh reaches the page
		// just shown.
		navigator.activePage.refreshState();
	}
}
