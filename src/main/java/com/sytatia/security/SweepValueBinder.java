/*
 * Fills a list with one row per level, reusing row views through a Binding kept in each view's
 * tag. Binding ties the row's slider to its LevelItem both ways: a drag reaches onValueChanged,
 * which writes the level, while a ContentInputHandler made on each bind is passed to the level's
 * get and then fed the value read, so the slider and label show it at once. A row rebound to
 * another item first stops monitoring the old item's level.
 */
package com.sytatia.security;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obsavio.subwooferapp.paradigm.R;
import com.obsavio.subwooferapp.views.Slider;
import com.obsavio.subwooferapp.views.SliderView;
import com.sytatia.arclib.control.base.Descriptor;

import java.util.ArrayList;

/**
 * Rows of Anthem levels: a name, a slider over the level's range and its value in dB. A drag
 * writes the level; the level's monitor (ContentInputHandler kind 1) moves the slider and label.
 */
public final class SweepValueBinder extends ArrayAdapter<LevelItem> {

	/**
	 * -1 gives ArrayAdapter no row layout; getView inflates list_view_row_level itself.
	 */
	public SweepValueBinder(Context context, ArrayList<LevelItem> items) {
		super(context, -1, items);
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		Binding binding;
		// Only a fresh row looks up its views; a recycled row takes its Binding back from the tag.
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.list_view_row_level, parent, false);
			binding = new Binding(view);
			view.setTag(binding);
		} else {
			binding = (Binding) view.getTag();
		}
		binding.bind(getItem(position));
		return view;
	}

	public final class Binding implements SliderChangeListener {
		public final TextView nameLabel;
		public final TextView valueLabel;
		public final Slider slider;
		public LevelItem item;

		public Binding(View view) {
			nameLabel = view.findViewById(R.id.level_row_name);
			valueLabel = view.findViewById(R.id.level_row_value);
			slider = view.findViewById(R.id.level_row_slider);
			// The SliderView inside the row's Slider reports to that Slider, which passes drags on
			// to this Binding through its listener.
			slider.sliderView = slider.findViewById(R.id.level_row_slider_view);
			slider.sliderView.setHandler(slider);
			slider.listener = this;
		}

		public final void bind(LevelItem levelItem) {
			// A recycled row stops following the level it showed before.
			if (item != null && item != levelItem) {
				item.level.unmonitor();
			}
			item = levelItem;
			nameLabel.setText(levelItem.name);
			Descriptor<Double> range = levelItem.level.get_descriptor().asDouble();
			SliderView sliderView = slider.sliderView;
			sliderView.minValue = range.min;
			sliderView.maxValue = range.max;
			sliderView.step = range.step;
			ContentInputHandler monitor = new ContentInputHandler(1, this);
			monitor.valueChanged(levelItem.level, levelItem.level.get(monitor));
		}

		@Override
		public final void onValueChanged(double value) {
			item.level.set(value);
		}
	}
}
