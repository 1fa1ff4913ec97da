/*
 * A layout whose title and subtitle text fields are static, so every instance shares them, plus a
 * progress bar and icon for each instance; this class assigns none of them.
 */
package com.obsavio.subwooferapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Header extends RelativeLayout {
    public static TextView titleView;
    public static TextView subtitleView;
    public ProgressBar progressBar;
    public ImageView bluetoothIcon;

    public Header(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
