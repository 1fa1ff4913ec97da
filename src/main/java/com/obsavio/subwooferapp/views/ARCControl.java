/*
 * Shows a switch bound to two boolean properties. bindProperties finds the switch, starts it from
 * valueProperty's current value and gives it callbacks built from this control and both
 * properties. After that, onPropertyChanged moves the switch whenever valueProperty reports a
 * change. bindProperties must run before any change arrives, because switchView is only set there.
 */
package com.obsavio.subwooferapp.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsavio.subwooferapp.paradigm.R;
import com.sytatia.arclib.control.base.PropertyInterfaceR;
import com.sytatia.arclib.control.base.PropertyInterfaceRW;
import com.sytatia.security.ArcSwitchCallback;
import com.sytatia.security.ArcToggleAction;
import com.sytatia.security.AutoReconnectClickListener;
import com.sytatia.security.PropertyObserver;
import com.sytatia.security.ServiceLoaderUtils;
import com.sytatia.security.TaskRunnable;

public class ARCControl extends ConstraintLayout implements PropertyObserver {

    public PropertyInterfaceRW<Boolean> valueProperty;
    public PropertyInterfaceR<Boolean> readProperty;
    public IOSSwitch switchView;

    public boolean touchEnabled = true;

    public ARCControl(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Clicks anywhere on the layout go to a listener built from this control.
        setOnClickListener(new AutoReconnectClickListener(1, this));
    }

    @Override
    public final void onPropertyChanged(Object property, boolean value) {
        // The check compares by identity, so reports for readProperty, or for any other property,
        // leave the switch as it is.
        if (property == this.valueProperty) {
            this.switchView.setOn(value);
        }
    }

    public final void bindProperties(PropertyInterfaceR<Boolean> readProperty, PropertyInterfaceRW<Boolean> valueProperty) {
        this.switchView = findViewById(R.id.arc_control_switch);
        this.valueProperty = valueProperty;
        this.readProperty = readProperty;

        // readProperty is read once here with a new callback object, and its result is not kept.
        readProperty.get(new ServiceLoaderUtils());
        // The switch starts from the current value of valueProperty. A null from get would throw when
        // unboxed to boolean.
        this.switchView.setCallbacks(valueProperty.get(new ArcSwitchCallback(this)), new ArcToggleAction(this, readProperty, valueProperty, 0), new TaskRunnable(6, valueProperty));
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }
}
