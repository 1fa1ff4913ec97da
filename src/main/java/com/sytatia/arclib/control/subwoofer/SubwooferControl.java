/*
 * Subwoofer controller on top of ArcControl whose settings are native-backed property objects.
 * Level, low-bass, phase, low-pass frequency and tone-sweep frequency are full PropertyInterfaces
 * with ranges and steps. Listening mode, tone sweep, low-pass order and state, polarity, passcode
 * and the toggles are plain read-write. Touch-panel lockout support and the serial number are
 * returned directly as plain values instead of properties.
 */
package com.sytatia.arclib.control.subwoofer;

import com.sytatia.arclib.control.arc.ArcControl;
import com.sytatia.arclib.control.base.PropertyInterface;
import com.sytatia.arclib.control.base.PropertyInterfaceRW;


/**
 * The abstracted remote control for Paradigm subwoofers.
 */
@SuppressWarnings("unused")
public class SubwooferControl extends ArcControl {

    public native PropertyInterfaceRW<Integer> getListeningMode();

    public native PropertyInterfaceRW<Integer> getToneSweep();

    public native PropertyInterface<Integer> getToneSweepFrequency();

    public native PropertyInterface<Integer> getLevel();

    public native PropertyInterface<Integer> getLowbass();

    public native PropertyInterface<Integer> getPhase();

    public native PropertyInterface<Integer> getLowPassFrequency();

    public native PropertyInterfaceRW<Integer> getLowPassOrder();

    public native PropertyInterfaceRW<Integer> getLowPassState();

    public native PropertyInterfaceRW<String> getPasscode();

    public native PropertyInterfaceRW<Boolean> getFactoryDefaults();

    public native PropertyInterfaceRW<Integer> getPolarity();

    public native boolean getSupportsTouchPanelLockout();

    public native PropertyInterfaceRW<Boolean> getTouchPanelLockout();

    public native String getSerialNumber();

    public SubwooferControl(long handle) {
        super(handle);
    }
}
