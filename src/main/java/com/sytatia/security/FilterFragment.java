/*
 * Binds a subwoofer's low-pass filter to three choice buttons and a frequency dial. onCreateView
 * fetches the frequency, state and order properties from the session's SubwooferControl, wires the
 * buttons and dial to write them, and draws the first view; onDestroyView unmonitors and clears
 * them. Property updates come in through valueChanged and dial gestures through the DialListener
 * methods. Changes to state or order end in updateFilterView, where state 0 means bypass.
 */
package com.sytatia.security;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obsavio.subwooferapp.paradigm.R;
import com.obsavio.subwooferapp.views.Button;
import com.obsavio.subwooferapp.views.DialControl;
import com.sytatia.arclib.control.base.PropertyInterface;
import com.sytatia.arclib.control.base.PropertyInterfaceRW;
import com.sytatia.arclib.control.base.ValueMonitor;
import com.sytatia.arclib.control.subwoofer.SubwooferControl;

public class FilterFragment extends BaseFragment
	implements DialListener, ValueMonitor {

	public PropertyInterface<Integer> lowPassFrequency;
	public PropertyInterfaceRW<Integer> lowPassState;
	public PropertyInterfaceRW<Integer> lowPassOrder;

	public Button bypassButton;
	public Button thirdOrderButton;
	public Button fourthOrderButton;
	public DialControl dial;
	public ImageView bypassImage;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("FilterFragment", "onCreateView");
		View layout = inflater.inflate(R.layout.fragment_filter, container, false);

		// A missing control fails here, before any property or view is bound, so the fields are
		// never left partly set.
		SubwooferControl control =
			AppContainer.session.getControl(SubwooferControl.class);
		if (control == null) {
			throw new NullPointerException("null control");
		}
	
		// These three are the sources valueChanged compares against by identity, and onDestroyView
		// unmonitors each one.
		this.lowPassFrequency = control.getLowPassFrequency();
		this.lowPassState = control.getLowPassState();
		this.lowPassOrder = control.getLowPassOrder();

		this.bypassImage =
			layout.findViewById(R.id.filter_bypass_img);

		this.bypassButton =
			layout.findViewById(R.id.filter_bypass_button);
		// Bypass writes only state 0 and leaves the stored order as it was; passing true draws the
		// bypass layout whatever that order is.
		this.bypassButton.setup(R.string.bypass, R.drawable.filter_bypass, R.drawable.filter_bypass, new Runnable() {
			@Override
			public void run() {
				lowPassState.set(0);
				updateFilterView(lowPassOrder.get(FilterFragment.this), true);
			}
		});

		this.thirdOrderButton =
			layout.findViewById(R.id.filter_third_order_button);
		this.thirdOrderButton.setup(R.string.third_order, R.drawable.filter_third_order, R.drawable.filter_third_order, new Runnable() {
			@Override
			public void run() {
				lowPassOrder.set(3);
				// Choosing an order leaves bypass (state 1 is the active filter).
				lowPassState.set(1);
				// State is read back after the write instead of assuming 1, so the view follows
				// what the property now reports.
				updateFilterView(3, lowPassState.get(FilterFragment.this) == 0);
			}
		});

		this.fourthOrderButton =
			layout.findViewById(R.id.filter_fourth_order_button);
		this.fourthOrderButton.setup(R.string.fourth_order, R.drawable.filter_fourth_order, R.drawable.filter_fourth_order, new Runnable() {
			@Override
			public void run() {
				lowPassOrder.set(4);
				lowPassState.set(1);
				updateFilterView(4, lowPassState.get(FilterFragment.this) == 0);
			}
		});

		this.dial = layout.findViewById(R.id.filter_dial_control);

		int frequency = this.lowPassFrequency.get(this);
		DialParams dialModel = new DialParams(
			frequency,
			true,
			"Hz",
			this.lowPassFrequency
				.get_descriptor()
				.asDouble(),
			false
		);
		// The fragment is the dial's listener, so dial gestures reach onValueChanged, onDecrement
		// and onIncrement below.
		this.dial.setModel(dialModel, this);

		this.updateFilterView(
			this.lowPassOrder.get(this),
			this.lowPassState.get(this) == 0
		);

		return layout;
	}

	@Override
	public final void onDestroyView() {
		this.lowPassFrequency.unmonitor();
		this.lowPassFrequency = null;
		this.lowPassOrder.unmonitor();
		this.lowPassOrder = null;
		this.lowPassState.unmonitor();
		this.lowPassState = null;

		this.bypassButton.clearAction();
		this.thirdOrderButton.clearAction();
		this.fourthOrderButton.clearAction();

		super.onDestroyView();
	}
  
	@Override
	public final void valueChanged(Object source, Object value) {
		// Sources are matched by reference against the three fields; an update from any other
		// source is ignored.
		if (source == this.lowPassFrequency) {
			Integer frequency = (Integer) value;
			this.dial.setValue(frequency.intValue());
		}
		else {
			if (source == this.lowPassOrder) {
				Integer filterOrder = (Integer) value;
				// An order change keeps the current bypass state; e.g. order 4 while state reads 0
				// still draws bypass.
				boolean bypass =
					this.lowPassState.get() == 0;
				this.updateFilterView(filterOrder, bypass);
			}
			else {
				if (source == this.lowPassState) {
					Integer state = (Integer) value;
					Integer filterOrder =
						this.lowPassOrder.get();
					boolean bypass = state == 0;
					this.updateFilterView(filterOrder, bypass);
				}
			}
		}
	}

	public final void updateFilterView(int order, boolean bypass) {
		if (!bypass) {
			this.bypassImage.setVisibility(View.INVISIBLE);
			this.dial.setVisibility(View.VISIBLE);
			// Only orders 3 and 4 have buttons; another order, e.g. 2, shows the dial but leaves
			// every button's selection as it was.
			switch (order) {
				case 3:
					this.bypassButton.deselect();
					this.thirdOrderButton.select();
					this.fourthOrderButton.deselect();
					return;
				case 4:
					this.bypassButton.deselect();
					this.thirdOrderButton.deselect();
					this.fourthOrderButton.select();
					return;
			}
		}
		else {
			this.bypassImage.setVisibility(View.VISIBLE);
			this.dial.setVisibility(View.INVISIBLE);
			this.bypassButton.select();
			this.thirdOrderButton.deselect();
			this.fourthOrderButton.deselect();
		}
	}

	@Override
	public final void onValueChanged(double value) {
		// The cast truncates toward zero, e.g. a dial value of 80.7 is written as 80.
		this.lowPassFrequency.set((int) value);
	}

	@Override
	public final void onDecrement() {
		// The dial shows whatever decrement returns rather than re-reading the property.
		this.dial.setValue(this.lowPassFrequency.decrement());
	}
	
	@Override
	public final void onIncrement() {
		this.dial.setValue(this.lowPassFrequency.increment());
	}
}
