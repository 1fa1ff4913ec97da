/*
 * Binds the touch-panel lockout switch to the subwoofer control's lockout property for as long as
 * the view exists. onCreateView reads the property while registering this fragment as its monitor,
 * and valueChanged copies device updates onto the switch. onDestroyView unmonitors the property
 * and drops it, so the property must be bound before any valueChanged can match it.
 */
package com.sytatia.security;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsavio.subwooferapp.paradigm.R;
import com.obsavio.subwooferapp.views.IOSSwitch;
import com.sytatia.arclib.control.base.PropertyInterfaceRW;
import com.sytatia.arclib.control.base.ValueMonitor;
import com.sytatia.arclib.control.subwoofer.SubwooferControl;

/**
 * Touch-panel lockout: one switch bound to the subwoofer's lockout property. Switching on runs
 * ActionRunnable(12), switching off TaskRunnable(12); device changes move the switch.
 */
public class LockoutFragment extends BaseFragment implements ValueMonitor {
    public PropertyInterfaceRW<Boolean> lockoutState;
    public IOSSwitch lockoutSwitch;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("LockoutFragment", "onCreateView");
        View view = inflater.inflate(R.layout.fragment_lockout, container, false);
        SubwooferControl control = AppContainer.session.getControl(SubwooferControl.class);
        if (control == null) {
            // Without a subwoofer control the page has nothing to bind, so it fails here rather
            // than later on a null property.
            throw new NullPointerException("null control");
        }
        lockoutState = control.getTouchPanelLockout();
        lockoutSwitch = view.findViewById(R.id.lockout_page_switch);
        // get(this) returns the current value and also registers this fragment as monitor, which
        // is why onDestroyView must call unmonitor.
        lockoutSwitch.setCallbacks(lockoutState.get(this), new ActionRunnable(12, this), new TaskRunnable(12, this));
        return view;
    }

    @Override
    public final void onDestroyView() {
        lockoutState.unmonitor();
        lockoutState = null;
        super.onDestroyView();
    }

    @Override
    public final void valueChanged(Object source, Object value) {
        // Only updates from the lockout property move the switch, and the cast expects that
        // property to deliver Booleans.
        if (source == lockoutState) {
            lockoutSwitch.setOn((Boolean) value);
        }
    }
}
