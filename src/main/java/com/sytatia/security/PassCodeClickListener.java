/*
 * Handles the pass-code confirm tap. When the re-entered field reads "0000", it shows the special
 * alert. Otherwise it shows the error alert unless the first entry passes isValidPassCode and both
 * fields match. On success it shows the set alert, writes the code to the subwoofer control's
 * passcode property, replaces the page with the confirmation screen and refreshes the active page.
 * Every branch hides the keyboard.
 */
package com.sytatia.security;

import android.view.View;

import com.obsavio.subwooferapp.paradigm.R;
import com.sytatia.arclib.control.subwoofer.SubwooferControl;

public final class PassCodeClickListener implements View.OnClickListener {
    public final PassCodeSetFragment fragment;

    public PassCodeClickListener(PassCodeSetFragment passCodeSetFragment) {
        this.fragment = passCodeSetFragment;
    }

    public final void onClick(View view) {
        SubwooferControl control = AppContainer.session.getControl(SubwooferControl.class);
        boolean isValidPassCode = PassCodeSetFragment.isValidPassCode(this.fragment.passCodeEditText.getText());
        boolean entriesMatch = this.fragment.renterEditText.getText().toString().equals(this.fragment.passCodeEditText.getText().toString());
        // The "0000" test runs first, so it wins even when the entries differ or the code is
        // invalid.
        if (!this.fragment.renterEditText.getText().toString().equals("0000")) {
            if (isValidPassCode && entriesMatch) {
                AppContainer.dialogPresenter.showAlert(this.fragment.requireContext(), this.fragment.getString(R.string.pass_code_set_alert), new DialogChoiceListener(1));
                control.getPasscode().set(this.fragment.renterEditText.getText().toString());
                Navigator navigator = AppContainer.navigator;
                navigator.replaceFragment(9, new PassCodeConfirmationFragment());
                navigator.activePage.refreshState();
                this.fragment.hideKeyboard();
                return;
            }
            AppContainer.dialogPresenter.showAlert(this.fragment.requireContext(), this.fragment.getString(R.string.pass_code_error_alert), new DialogChoiceListener(1));
            this.fragment.hideKeyboard();
            return;
        }
        AppContainer.dialogPresenter.showAlert(this.fragment.requireContext(), this.fragment.getString(R.string.pass_code_special_alert), new DialogChoiceListener(1));
        this.fragment.hideKeyboard();
    }
}
