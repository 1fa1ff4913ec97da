package com.sytatia.security;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obsavio.subwooferapp.paradigm.R;
import com.obsavio.subwooferapp.views.Slider;
import com.obsavio.subwooferapp.views.SliderView;
import com.sytatia.arclib.control.base.PropertyInterface;

/**
 * Dialog with a slider over a property's range (the paused tone sweep's frequency). Each drag
 * writes the property; the positive button closes the dialog. Arguments: PROPERTIES_ARG
 * (DialParams), TITLE_TEXT_RES_ID_ARG, POSITIVE_BUTTON_TEXT_RES_ID_ARG.
 */
public class SliderDialog extends DialogFragment implements SliderChangeListener {
	// The property the slider writes; set by the caller right before show().
	public static PropertyInterface<Integer> property;

	public DialParams params;
	public TextView valueText;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = requireArguments();
		params = (DialParams) args.getSerializable("PROPERTIES_ARG");
		View view = getLayoutInflater().inflate(R.layout.dialog_slider, null);
		valueText = view.findViewById(R.id.slider_dialog_value);
		Slider slider = view.findViewById(R.id.slider_dialog_slider);
		SliderView sliderView = slider.findViewById(R.id.slider_dialog_slider_view);
		sliderView.minValue = params.minValue;
		sliderView.maxValue = params.maxValue;
		sliderView.step = params.step;
		sliderView.setHandler(slider);
		slider.sliderView = sliderView;
		slider.listener = this;
		slider.setValue(params.value);
		showValue(params.value);
		return new AlertDialog.Builder(requireContext())
				.setTitle(args.getInt("TITLE_TEXT_RES_ID_ARG"))
				.setView(view)
				.setPositiveButton(args.getInt("POSITIVE_BUTTON_TEXT_RES_ID_ARG"), null)
				.create();
	}

	@Override
	public void onValueChanged(double value) {
		showValue(value);
		property.set((int) value);
	}

	public final void showValue(double value) {
		valueText.setText((int) value + " " + params.unit);
	}
}
