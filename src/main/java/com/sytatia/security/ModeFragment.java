/*
 * Shows the subwoofer's listening mode as three rows and writes a new mode when a row is tapped.
 * onCreateView reads the mode property while registering this fragment as its monitor, then
 * highlights the current row. Taps go through TaskRunnable(11) or choose, and valueChanged
 * highlights again when the device reports a change. onDestroyView unmonitors the property and
 * clears each row button's action, so no callback reaches a destroyed view.
 */
package com.sytatia.security;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsavio.subwooferapp.paradigm.R;
import com.obsavio.subwooferapp.views.ListeningModeRow;
import com.sytatia.arclib.control.base.PropertyInterfaceRW;
import com.sytatia.arclib.control.base.ValueMonitor;
import com.sytatia.arclib.control.subwoofer.SubwooferControl;

/**
 * Listening modes page: one row each for music (0), movie (1) and night (2), the row of the
 * device's mode highlighted.
 */
public class ModeFragment extends BaseFragment implements ValueMonitor {
	public PropertyInterfaceRW<Integer> modeProperty;
	public ListeningModeRow[] rows;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("ModeFragment", "onCreateView");
		View view = inflater.inflate(R.layout.fragment_mode, container, false);
		SubwooferControl control = AppContainer.session.getControl(SubwooferControl.class);
		if (control == null) {
			throw new NullPointerException("null control");
		}
		modeProperty = control.getListeningMode();
		// The array order matches the mode values (index 0 music, 1 movie, 2 night), and
		// selectMode indexes rows by mode on that basis.
		rows = new ListeningModeRow[] {view.findViewById(R.id.mode_music_row), view.findViewById(R.id.mode_movie_row),
				view.findViewById(R.id.mode_night_row)};
		rows[0].bind(0, new TaskRunnable(11, this));
		rows[1].bind(1, () -> choose(1, R.string.movie));
		rows[2].bind(2, () -> choose(2, R.string.night));
		selectMode(modeProperty.get(this));
		return view;
	}

	// As TaskRunnable(11) does for music: the view first, then the property, then the hint.
	public final void choose(int mode, int message) {
		// Highlighting first shows the choice at once. The device's own report arrives later
		// through valueChanged and applies the same highlight again.
		selectMode(mode);
		modeProperty.set(mode);
		if (AppPreferences.showMessages) {
			showMessage(message);
		}
	}

	public final void selectMode(int mode) {
		for (ListeningModeRow row : rows) {
			row.resetHighlight();
		}
		// A mode outside 0..2, for example 3 or -1, leaves every row unhighlighted instead of
		// throwing.
		if (mode >= 0 && mode < rows.length) {
			rows[mode].modeButton.select();
			rows[mode].descriptionText.setTextColor(rows[mode].highlightColor);
		}
	}

	@Override
	public final void valueChanged(Object source, Object value) {
		if (source == modeProperty) {
			selectMode((Integer) value);
		}
	}

	@Override
	public final void onDestroyView() {
		modeProperty.unmonitor();
		modeProperty = null;
		for (ListeningModeRow row : rows) {
			row.modeButton.clearAction();
		}
		super.onDestroyView();
	}
}
