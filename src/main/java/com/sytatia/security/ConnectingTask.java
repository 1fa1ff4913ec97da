package com.sytatia.security;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import com.obsavio.subwooferapp.paradigm.R;
import com.sytatia.arclib.NCS;

/**
 * Runs one of three actions on a ConnectingFragment: 0 prompts for a pass code, 1 opens the home
 * screen, and any other value starts a firmware update.
 */
public final class ConnectingTask implements Runnable {
	public final int action;
	public final ConnectingFragment fragment;

	public ConnectingTask(ConnectingFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}

	public void run() {
		ConnectingFragment connectingFragment;
		switch (this.action) {
			case 0:
				connectingFragment = this.fragment;
				// The prompt is only shown while the fragment is in state 1.
				if (connectingFragment.state == 1) {
					final ConnectingFragment owner = this.fragment;
					final EditText editText = new EditText(owner.requireActivity());
					editText.setHint(owner.getString(R.string.pass_code_hint_enter));
					editText.setInputType(18);
					// Converts 45 units at 160 per inch to pixels using the horizontal dpi; at 480
					// xdpi the height is 135 px.
					editText.setHeight(Math.round(owner.requireContext().getResources().getDisplayMetrics().xdpi / 160.0F * 45));
					editText.setFilters(new InputFilter[]{
									new InputFilter.LengthFilter(owner.getResources().getInteger(R.integer.max_pass_code_length))
							}
					);
					DialogPresenter presenter = AppContainer.dialogPresenter;
					Context context = owner.requireContext();
					String message = owner.getString(R.string.pass_code_prompt);
					PromptCallback promptCallback = new PromptCallback(owner, 3, editText);
					ConnectingCallback connectingCallback = new ConnectingCallback(owner, 2);
					// One listener handles the positive, negative and dismiss events.
					DialogPresenter.PromptButtonListener listener = presenter.new PromptButtonListener(promptCallback, connectingCallback);
					editText.setBackgroundResource(R.drawable.edit_text_background);
					editText.setGravity(17);
					editText.setTypeface(Typeface.SANS_SERIF);
					AlertDialog alertDialog = (new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.DialogTheme))).setView(editText).setMessage(message).setCancelable(true).setPositiveButton(R.string.ok, listener).setNegativeButton(R.string.cancel, listener).setOnDismissListener(listener).show();
					// Back still cancels the dialog, but a tap outside it does not.
					alertDialog.setCanceledOnTouchOutside(false);
					Dialog prompt = alertDialog;
					// The shown dialog is recorded and state moves from 1 to 2; an existing prompt
					// or a changed state raises AssertionError.
					if (connectingFragment.currentPrompt == null && connectingFragment.state == 1) {
						connectingFragment.currentPrompt = prompt;
						connectingFragment.state = 2;
					} else {
						throw new AssertionError("can't start prompting if state is not idle or currentPrompt is active");
					}
				}
				break;
			case 1:
				connectingFragment = this.fragment;
				Navigator controller = AppContainer.navigator;
				RootHomeFragment fragment = new RootHomeFragment();
				controller.activePage = fragment;
				controller.navigate(fragment, 0, false, false);
				SharedPreferences pref = AppPreferences.preferences;
				SharedPreferences.Editor editor;
				String deviceName;
				// The device is remembered only when AutoReconnect is set; it defaults to false.
				if (pref.getBoolean("AutoReconnect", false)) {
					deviceName = connectingFragment.device.toString();
					editor = AppPreferences.preferences.edit();
					editor.putString("PreviousDevice", deviceName);
					editor.apply();
				}
				break;
			default:
				connectingFragment = this.fragment;
				connectingFragment.startFirmwareUpdate();
				Log.i("ConnectingFragment", "Updating new firmware");
				NCS.setDiscoveryEnabled(AppContainer.discoveryHolder.discovery, true);
				break;
		}

	}
}
