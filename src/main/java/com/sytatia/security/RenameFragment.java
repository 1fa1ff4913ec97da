/*
 * Loads the writable name property from the session's ARC control into the edit field, which an
 * input filter limits to max_rename_length characters. On save, the lower bound is checked
 * separately, because the filter only stops longer input. A name shorter than min_rename_length
 * raises an alert naming both limits and writes nothing. A valid name is written to the property
 * and confirmed in an alert.
 */
package com.sytatia.security;

import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obsavio.subwooferapp.paradigm.R;
import com.sytatia.arclib.NCS;
import com.sytatia.arclib.control.base.PropertyInterfaceRW;

/**
 * Rename: the device name is edited and written through the name property, which the connected
 * shell's header monitors. The length limits are the ones the rename help text names.
 */
public class RenameFragment extends BaseFragment implements View.OnClickListener {
	public PropertyInterfaceRW<String> nameProperty;
	public EditText nameEditText;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("RenameFragment", "onCreateView");
		View view = inflater.inflate(R.layout.fragment_rename, container, false);
		nameProperty = NCS.getWritableStringProperty(AppContainer.session.arcControl);
		nameEditText = view.findViewById(R.id.rename_edit_text);
		// The filter also applies to setText below, so a stored name longer than the maximum is
		// cut when shown, and onClick never sees a longer name.
		nameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getResources().getInteger(R.integer.max_rename_length))});
		nameEditText.setText(nameProperty.get());
		view.findViewById(R.id.rename_save_button).setOnClickListener(this);
		return view;
	}

	@Override
	public final void onClick(View view) {
		String name = nameEditText.getText().toString();
		int min = getResources().getInteger(R.integer.min_rename_length);
		if (name.length() < min) {
			AppContainer.dialogPresenter.showAlert(requireContext(), getString(R.string.rename_too_short, min, getResources().getInteger(R.integer.max_rename_length)), new DialogChoiceListener(1));
			return;
		}
		// This line is reached only with at least min characters; when min is positive, an empty
		// field always stops at the alert above.
		nameProperty.set(name);
		AppContainer.dialogPresenter.showAlert(requireContext(), getString(R.string.rename_done, name), new DialogChoiceListener(1));
	}
}
