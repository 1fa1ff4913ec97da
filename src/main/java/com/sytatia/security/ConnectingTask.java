/*
 * Runs one of three connection follow-ups, chosen by the action code given at construction. Action
 * 0 shows a numeric pass-code prompt and records it on the fragment. Action 1 switches to the home
 * page and may remember the device. Any other code starts a firmware update and turns discovery
 * back on. Each branch reads or writes fields of the shared ConnectingFragment and the static
 * AppContainer and AppPreferences holders, so run belongs on the thread that owns that fragment.
 */
package com.sytatia.security;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.EditText;

import com.obsavio.subwooferapp.paradigm.R;
import com.sytatia.arclib.NCS;

public final class ConnectingTask implements Runnable {
	public final int action;
	public final ConnectingFragment fragment;

	public ConnectingTask(ConnectingFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}

	public void run() {
		switch (this.action) {
			case 0:
				// The prompt is built only while the fragment's state is 1; in any other state
				// action 0 does nothing.
				if (fragment.state == 1) {
					final EditText editText = new EditText(fragment.requireActivity());
					editText.setHint(fragment.getString(R.string.pass_code_hint_enter));
					editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
					// The height scales 45 by the screen's horizontal dpi over the 160 dpi
					// baseline, so at 320 xdpi it is 320 / 160 * 45 = 90 pixels.
					editText.setHeight(Math.round(fragment.requireContext().getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT * 45));
					editText.setFilters(new InputFilter[]{
									new InputFilter.LengthFilter(fragment.getResources().getInteger(R.integer.max_pass_code_length))
							}
					);
					DialogPresenter presenter = AppContainer.dialogPresenter;
					Context context = fragment.requireContext();
					String message = fragment.getString(R.string.pass_code_prompt);
					PromptCallback promptCallback = new PromptCallback(fragment, 3, editText);
					ConnectingCallback connectingCallback = new ConnectingCallback(fragment, 2);
					// One listener handles the positive, negative and dismiss events.
					DialogPresenter.PromptButtonListener listener = presenter.new PromptButtonListener(promptCallback, connectingCallback);
					editText.setBackgroundResource(R.drawable.edit_text_background);
					editText.setGravity(Gravity.CENTER);
					editText.setTypeface(Typeface.SANS_SERIF);
					AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.DialogTheme)).setView(editText).setMessage(message).setCancelable(true).setPositiveButton(R.string.ok, listener).setNegativeButton(R.string.cancel, listener).setOnDismissListener(listener).show();
					// The dialog stays cancelable by the back key, but a touch outside it does not
					// close it.
					alertDialog.setCanceledOnTouchOutside(false);
					// The dialog is already on screen when this check runs; when it passes, the
					// fragment keeps the dialog as currentPrompt and moves from state 1 to 2, and
					// when currentPrompt is already set it throws instead.
					if (fragment.currentPrompt == null && fragment.state == 1) {
						fragment.currentPrompt = alertDialog;
						fragment.state = 2;
					} else {
						throw new AssertionError("can't start prompting if state is not idle or currentPrompt is active");
					}
				}
				break;
			case 1:
				Navigator navigator = AppContainer.navigator;
				RootHomeFragment homeFragment = new RootHomeFragment();
				// activePage is set to the new page before navigate is called, so code reached
				// from navigate already sees it.
				navigator.activePage = homeFragment;
				navigator.navigate(homeFragment, 0, false, false);
				// With AutoReconnect off (or never stored), nothing is saved; when on, the
				// device's toString value is stored as PreviousDevice and apply writes it in the
				// background.
				if (AppPreferences.preferences.getBoolean("AutoReconnect", false)) {
					SharedPreferences.Editor editor = AppPreferences.preferences.edit();
					editor.putString("PreviousDevice", fragment.device.toString());
					editor.apply();
				}
				break;
			// Every action code other than 0 and 1 lands here, not just one value.
			default:
				fragment.startFirmwareUpdate();
				Log.i("ConnectingFragment", "Updating new firmware");
				NCS.setDiscoveryEnabled(AppContainer.discoveryHolder.discovery, true);
				break;
		}

	}
}
