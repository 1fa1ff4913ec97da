/*
 * Builds the screen where a new pass code is entered twice and then confirmed with a set button.
 * onAttach resolves the enabled button colour, and onCreateView wires the two fields, the button
 * and the background to listeners that each receive this fragment. updateSetButtonState compares
 * the two entries and either enables the button, or alerts and clears both fields. The static
 * passCodeLength is loaded in onCreateView and read by isValidPassCode, so validation depends on a
 * view having been created first.
 */
package com.sytatia.security;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obsavio.subwooferapp.MainActivity;
import com.obsavio.subwooferapp.paradigm.R;

import java.util.regex.Pattern;

public class PassCodeSetFragment extends BaseFragment
{
	/**
	 * Static, so every instance and the static helpers share it; it is 0 until onCreateView runs,
	 * and then the pattern only matches an empty entry.
	 */
	public static int passCodeLength;

	public EditText passCodeEditText;
	public EditText renterEditText;
	public Button	setPassCodeButton;
	/**
	 * Resolved in onAttach, which the fragment lifecycle runs before onCreateView, so it is ready
	 * whenever the button is enabled.
	 */
	public int enabledTextColor;

	public PassCodeSetFragment(){}
	

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Log.d("PassCodeSetFragment", "onCreateView");
		
		View rootView = inflater.inflate(R.layout.fragment_pass_code_set, container, false);
		
		// Must be read before the instruction text is formatted and before any watcher triggers
		// validation.
		passCodeLength = getResources().getInteger(R.integer.max_pass_code_length);
	
		TextView textView = rootView.findViewById(R.id.pass_code_status_text);
		// The length is substituted into the instruction resource, so the text follows the
		// configured length.
		textView.setText(String.format(getString(R.string.pass_code_set_instructions), passCodeLength));
		
		passCodeEditText = rootView.findViewById(R.id.pass_code_enter_edit_text);
		passCodeEditText.setTypeface(Typeface.SANS_SERIF);
		passCodeEditText.addTextChangedListener(new PassCodeEnterWatcher(this));
		passCodeEditText.requestFocus();
		
		renterEditText = rootView.findViewById(R.id.pass_code_renter_edit_text);
		renterEditText.setTypeface(Typeface.SANS_SERIF);
		// The re-entry field starts disabled, and nothing in this method enables it.
		renterEditText.setEnabled(false);
		renterEditText.addTextChangedListener(new RefreshTextWatcher(this));
	
	
		setPassCodeButton = rootView.findViewById(R.id.pass_code_set_button);
		// The button stays disabled and grey until updateSetButtonState finds two valid, matching
		// entries.
		setPassCodeButton.setEnabled(false);
		setPassCodeButton.setTextColor(Color.GRAY);
		setPassCodeButton.setOnClickListener(new PassCodeClickListener(this));
		
		rootView.setOnClickListener(new DismissFocusListener(this));
		
		return rootView;
	}

	@Override
	public final void onDestroyView()
	{
		super.onDestroyView();
		// Dropping focus and the keyboard here keeps the soft keyboard from staying open after the
		// screen's views are gone.
		hideKeyboard();
	}

	public final void hideKeyboard()
	{
		Log.i("PassCodeSetFragment", "focus cleared");
		passCodeEditText.clearFocus();
		renterEditText.clearFocus();
		setPassCodeButton.clearFocus();
		
		// The cast assumes MainActivity as host; under any other activity it throws
		// ClassCastException.
		MainActivity activity = (MainActivity) getActivity();
		
		if (activity != null)
		{
			View view = activity.getCurrentFocus();
			// The keyboard is hidden only when some view holds focus, because its window token is
			// needed for the call.
			if (view != null)
			{
				InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
				
			// The immersive flags are reapplied on every call, whether or not a keyboard was
			// shown.
			activity.getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
							| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
							| View.SYSTEM_UI_FLAG_IMMERSIVE);
			
		}
	}

	/**
	 * Requires exactly passCodeLength characters, each a digit or a space; with length 4, "12 4"
	 * matches while "123" and "12a4" do not. The pattern is compiled again on each call.
	 */
	public static boolean isValidPassCode(CharSequence pass)
	{
		return Pattern.compile("^[0-9 ]{" + passCodeLength + "}$").matcher(pass).matches();
	}
	
	// enables the set button once both entries are valid and equal, otherwise alerts and resets the entries
	public static void updateSetButtonState(PassCodeSetFragment fragment)
	{
		// The checks run in a fixed order: the "0000" case first, then a valid match, then a
		// mismatch or partial entry.
		boolean passCodeOK = isValidPassCode(fragment.passCodeEditText.getText());
		
		
		Log.i("PassCodeSetFragment", "text" + fragment.renterEditText.getText());
		
		boolean entriesMatch = fragment.renterEditText.getText().toString().equals(fragment.passCodeEditText.getText().toString());
		
		// Checked before validity and matching, so a re-entered "0000" raises the special alert
		// even when both entries agree.
		if (fragment.renterEditText.getText().toString().equals("0000"))
		{
			AppContainer.dialogPresenter.showAlert(fragment.getContext(), fragment.getString(R.string.pass_code_special_alert), 
					new DialogChoiceListener(1));
			fragment.renterEditText.clearFocus();
			// Both fields are cleared, so the user starts over from the first entry.
			fragment.renterEditText.setText("");
			fragment.passCodeEditText.setText("");
			fragment.setPassCodeButton.setTextColor(Color.GRAY);
		}
		else if (passCodeOK && entriesMatch)
		{
			// The re-entry must equal the first entry character for character, and the first entry
			// must pass isValidPassCode.
			fragment.setPassCodeButton.setEnabled(true);
			fragment.setPassCodeButton.setTextColor(fragment.enabledTextColor);
			fragment.setPassCodeButton.requestFocus();
		}
		else
		{
			// A mismatch is reported only once the re-entry reaches full length; with length 4,
			// "12" just keeps the button off, while "1235" against "1234" alerts and resets both
			// fields.
			if (fragment.renterEditText.getText().length() == passCodeLength)
			{
				AppContainer.dialogPresenter.showAlert(fragment.getContext(), fragment.getString(R.string.pass_code_error_alert), 
					new DialogChoiceListener(1));
				fragment.renterEditText.clearFocus();
				fragment.renterEditText.setText("");
				fragment.passCodeEditText.setText("");
				fragment.setPassCodeButton.setTextColor(Color.GRAY);
			}
			else
			{
				// A partial or invalid entry keeps the button disabled and grey.
				fragment.setPassCodeButton.setEnabled(false);
				fragment.setPassCodeButton.setTextColor(Color.GRAY);
			}
		}
	}

	@Override
	public final void onAttach(Context context)
	{
		super.onAttach(context);
		enabledTextColor = ColorResolver.getColor(context, R.color.button_color);
	}
}
