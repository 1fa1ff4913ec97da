/*
 * Screen that shows a subwoofer's phase on a dial and its polarity on a switch, kept in step with
 * the device control. onCreateView takes the SubwooferControl from the app session, reads both
 * properties with this fragment as the ValueMonitor, and fills the dial and switch; valueChanged
 * then pushes later device updates into those widgets. Dial callbacks write back to the phase
 * property, and onDestroyView unmonitors both properties and drops them.
 */
package com.sytatia.security;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsavio.subwooferapp.paradigm.R;
import com.obsavio.subwooferapp.views.DialControl;
import com.obsavio.subwooferapp.views.IOSSwitch;
import com.sytatia.arclib.control.base.PropertyInterface;
import com.sytatia.arclib.control.base.PropertyInterfaceRW;
import com.sytatia.arclib.control.base.ValueMonitor;
import com.sytatia.arclib.control.subwoofer.SubwooferControl;

public class PhaseFragment extends BaseFragment implements DialListener, ValueMonitor {

    public PropertyInterface<Integer> phase;
    public PropertyInterfaceRW<Integer> polarity;
    public DialControl phaseDial;
    public IOSSwitch polaritySwitch;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        Log.d("PhaseFragment", "onCreateView");
        final View view = inflater.inflate(R.layout.fragment_phase, container, false);

        SubwooferControl subwooferControl = AppContainer.session.getControl(SubwooferControl.class);
        if (subwooferControl == null) {
            // Without the control nothing on this screen can be shown, so view creation fails at
            // once.
            throw new NullPointerException("null control");
        }

        phase = subwooferControl.getPhase();
        polarity = subwooferControl.getPolarity();

        view.findViewById(R.id.phase_inverted_control)
                .setOnClickListener(new PhaseInvertedClickListener(this));
        phaseDial = view.findViewById(R.id.phase_dial_control);
        // A polarity of 1 means reversed; any other value shows the switch off, matching
        // valueChanged.
        boolean isPolarityReversed = polarity.get(this) == 1;

        polaritySwitch = view.findViewById(R.id.lockout_switch);

        int phaseCurrent = phase.get(this);

        // Populate the dial with actual values from the control
        DialParams phaseParams = new DialParams(phaseCurrent, true, "\u00b0", phase.get_descriptor().asDouble(), true);
        phaseDial.setModel(phaseParams, this); // pass a reference to this class
        // We need to set the position of the switch
        polaritySwitch.setCallbacks(isPolarityReversed, new ActionRunnable(13, this),
                new TaskRunnable(13, this));

        return view;
    }

    @Override
    public final void onDestroyView() {
        // Unmonitoring before nulling stops valueChanged from reaching widgets of a destroyed
        // view; onCreateView must fetch the properties again before they are used.
        phase.unmonitor();
        phase = null;
        polarity.unmonitor();
        polarity = null;
        super.onDestroyView();
    }

    // ValueMonitor interface
    @Override
    public final void valueChanged(Object source, Object value) {
        // Sources are matched by identity against the two held properties; updates from anything
        // else are ignored.
        if (source == phase) {
            phaseDial.setValue((Integer) value);
        } else if (source == polarity) {
            polaritySwitch.setOn((Integer) value == 1);
        }
    }

    // DialListener methods
    @Override
    public final void onValueChanged(double value) {
        // The dial reports a double and the cast truncates toward zero, so 12.7 is sent as 12.
        phase.set((int) value);
    }

    @Override
    public final void onDecrement() {
        // The dial shows the value decrement returns rather than one computed here, so it matches
        // the property.
        int newPhase = phase.decrement();
        phaseDial.setValue(newPhase);
    }

    @Override
    public final void onIncrement() {
        int newPhase = phase.increment();
        phaseDial.setValue(newPhase);
    }
}
