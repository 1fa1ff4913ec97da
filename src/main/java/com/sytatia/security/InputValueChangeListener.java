/*
 * Copies the picked entry of inputNames and its index into the host editor each time the number
 * picker's value changes.
 */
package com.sytatia.security;

import android.util.Log;
import android.widget.NumberPicker;

/*
Listens for value changes of the number picker and stores the selected input.
 */
public final class InputValueChangeListener implements NumberPicker.OnValueChangeListener {
    public final InputEditor host;
    public final String[] inputNames;


    public InputValueChangeListener(InputEditor host, String[] inputNames) {
        super();
        this.host = host;
        this.inputNames = inputNames;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        // Values at or past the end of inputNames leave the host's selection unchanged and are
        // only logged.
        if (newVal < inputNames.length) {
            host.selectedName = inputNames[newVal];
            host.selectedIndex = newVal;
        } else {
            Log.i("Virtual Input Crash (listener)","i1: " + newVal + ", inputNames.length: " + inputNames.length);
        }
    }
}
