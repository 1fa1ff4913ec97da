package com.sytatia.security;

import android.view.View;
import android.widget.EditText;

/**
 * Behaviour of a text field's end icon; the layout shows the icon this gives.
 */
public abstract class EndIconDelegate {
    public final EndLayout endLayout;

    public EndIconDelegate(EndLayout endLayout) {
        this.endLayout = endLayout;
    }

    public void onStateChanged() {
    }

    public int getContentDescriptionResId() {
        return 0;
    }

    public int getIconResId() {
        return 0;
    }

    public View.OnClickListener getClickListener() {
        return null;
    }

    public boolean isCheckable() {
        return false;
    }

    public boolean isChecked() {
        return false;
    }

    public void attachEditText(EditText editText) {
    }

    public void prepare() {
    }

    public void release() {
    }

    public void tearDown() {
    }

    /** Shows the icon's checked state as isChecked() gives it. */
    public final void refreshIcon() {
        if (isCheckable()) {
            this.endLayout.endIconView.setChecked(isChecked());
        }
    }
}
