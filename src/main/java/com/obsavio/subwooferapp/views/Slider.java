/*
 * Holds a SliderView and a change listener. setValue narrows the double to float and forwards it,
 * so sliderView must be assigned before the first call.
 */
package com.obsavio.subwooferapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sytatia.security.SliderChangeListener;
import com.sytatia.security.ValueView;

public class Slider extends RelativeLayout implements ValueView {

    public SliderView sliderView;
    public SliderChangeListener listener;

    public Slider(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setValue(double value) {
        this.sliderView.setValue((float) value);
    }

}
