/*
 * Shows the session's subwoofer level on a dial and keeps the two in step. The fragment passes
 * itself to the level's get, so its valueChanged moves the dial when the level changes, and the
 * dial's callbacks write the level back. The monitor is dropped in onDestroyView.
 */
package com.sytatia.security;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsavio.subwooferapp.paradigm.R;
import com.obsavio.subwooferapp.views.DialControl;
import com.sytatia.arclib.control.base.PropertyInterface;
import com.sytatia.arclib.control.base.ValueMonitor;
import com.sytatia.arclib.control.subwoofer.SubwooferControl;

/**
 * Dial screen for the subwoofer level, shown with the same unit as the home screen's level dial.
 */
public class VolumeFragment extends BaseFragment implements DialListener, ValueMonitor {
	public DialControl dialControl;
	public PropertyInterface<Integer> levelProperty;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("VolumeFragment", "onCreateView");
		View view = inflater.inflate(R.layout.fragment_volume, container, false);
		SubwooferControl control = AppContainer.session.getControl(SubwooferControl.class);
		// The screen cannot work without a SubwooferControl in the session, so a missing one fails
		// view creation.
		if (control == null) {
			throw new NullPointerException("null control");
		}
		levelProperty = control.getLevel();
		dialControl = view.findViewById(R.id.volume_dial_control);
		int level = levelProperty.get(this);
		dialControl.setModel(new DialParams(level, false, HomeFragment.levelUnit(levelProperty), levelProperty.get_descriptor().asDouble(), false), this);
		return view;
	}

	@Override
	public final void onDestroyView() {
		levelProperty.unmonitor();
		levelProperty = null;
		super.onDestroyView();
	}

	@Override
	public final void valueChanged(Object source, Object value) {
		// Only changes whose source is the level property move the dial.
		if (source == levelProperty) {
			dialControl.setValue((Integer) value);
		}
	}

	@Override
	public final void onValueChanged(double value) {
		// The dial's double is cut to an int, so 50.7 becomes 50.
		levelProperty.set((int) value);
	}

	@Override
	public final void onIncrement() {
		// increment returns the level after the step, which the dial then shows.
		dialControl.setValue(levelProperty.increment());
	}

	@Override
	public final void onDecrement() {
		dialControl.setValue(levelProperty.decrement());
	}
}
