/*
 * Connects a dial widget to the subwoofer's low-bass property in both directions. onCreateView
 * gets the property from the session's SubwooferControl and reads its current value, passing the
 * fragment as the ValueMonitor. It then sets up the dial with that value and the property's
 * descriptor. Dial increments, decrements and direct value changes are written to the property,
 * and property notifications move the dial. onDestroyView stops the monitoring.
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

public class DeepBassFragment extends BaseFragment implements DialListener, ValueMonitor
{
    public DialControl dialControl;
    public PropertyInterface<Integer> lowbassProperty;

    @Override
    public final void onDecrement()
    {
        // decrement returns the property's new value, so the dial shows what the property actually
        // holds rather than a value computed locally.
        dialControl.setValue(lowbassProperty.decrement());
    }

    @Override   
    public final void onIncrement()
    {
        dialControl.setValue(lowbassProperty.increment());
    }

    @Override
    public final void valueChanged(Object source, Object value)
    {
        // The cast runs before the source check, so every value delivered to this monitor must be
        // an Integer.
        Integer lowBass = (Integer) value;
        if (source == lowbassProperty)
            dialControl.setValue(lowBass);
    }

    @Override
    public final void onValueChanged(double d)
    {
        // The dial's double is truncated toward zero, e.g. 3.7 is stored as 3 and -2.5 as -2.
        lowbassProperty.set((int)d);
    }
    
    @Override
    public final void onDestroyView()
    {
        // Monitoring is stopped before the reference is dropped. The next onCreateView fetches the
        // property again.
        lowbassProperty.unmonitor();
        lowbassProperty = null;
        
        super.onDestroyView();
    }           

    @Override
    public final View onCreateView(
        LayoutInflater inflater, 
        ViewGroup container, 
        Bundle savedInstanceState)
    {
        Log.d("DeepBassFragment", "onCreateView");
        
        View view = inflater.inflate(R.layout.fragment_deep_bass, container, false);
        
        SubwooferControl controlBlock = AppContainer.session.getControl(SubwooferControl.class);
        // Creating the view fails at once if the session has no SubwooferControl.
        if (controlBlock == null) 
            throw new NullPointerException("null control");
        
        lowbassProperty = controlBlock.getLowbass();
        
        dialControl = view.findViewById(R.id.deep_bass_dial_control);
       
        // Passing this registers the fragment as the monitor that onDestroyView later removes with
        // unmonitor.
        int lowBass = lowbassProperty.get(this);

        DialParams dialParams = new DialParams(
            lowBass, 
            true, 
            "dB", 
            lowbassProperty.get_descriptor().asDouble(), 
            false);

        // The fragment is given as the dial's listener, so onIncrement, onDecrement and
        // onValueChanged come back to this class.
        dialControl.setModel(dialParams, this);
        
        return view;
    }
}
